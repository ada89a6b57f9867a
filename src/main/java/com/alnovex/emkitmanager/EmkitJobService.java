/*
 * Declares an empty public class with no members of its own.
 */
package com.alnovex.emkitmanager;

public class EmkitJobService {}
