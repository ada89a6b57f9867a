/*
 * Stand-in for libc++_shared.so, the C++ runtime the scene-graph library depends on; the
 * stand-in scenegraph library needs none of it, so this library is empty.
 */
void talnelix_cxx_shared_stand_in(void) { }
