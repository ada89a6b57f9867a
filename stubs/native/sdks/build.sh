#!/bin/sh
# Builds the native stand-ins (libc++_shared.so, libscenegraph.so) for this machine into $1/native.
# Usage: build.sh BUILDDIR JAVA_HOME
set -e
out="$1/native"
jh="$2"
here=$(dirname "$0")
mkdir -p "$out"
inc="-I$jh/include -I$jh/include/linux"
cc -shared -fPIC -O1 -o "$out/libc++_shared.so" "$here/cxx_shared.c"
cc -shared -fPIC -O1 $inc -o "$out/libscenegraph.so" "$here/scenegraph.c"
