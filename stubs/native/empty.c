/* Stand-in for the vendor's native libraries: the build compiles this empty file into each
   lib<name>.so that the Java code loads with System.loadLibrary. It holds no code. */
