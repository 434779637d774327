#!/usr/bin/env bash
# Builds each JNI stand-in stubs/native/<name>.c into $1/native/lib<name>.so (gcc; surefire puts
# that folder on java.library.path).
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
for c in "$B"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$n.so" "$c"
done
