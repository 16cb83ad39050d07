#!/bin/sh
# Builds the host stand-ins for the native libraries NetManager loads (see netmanager.c, empty.c).
# usage: stubs/native/build.sh OUTPUT_DIR   (needs gcc and a JDK; JAVA_HOME picks the jni.h)
set -e
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"
jdk="${JAVA_HOME:-$(ls -d /usr/lib/jvm/java-17-openjdk-* | head -n 1)}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libnetmanager.so" "$here/netmanager.c"
for name in c++_shared logs p2p sqlite3; do
    gcc -shared -fPIC -o "$out/lib$name.so" "$here/empty.c"
done
