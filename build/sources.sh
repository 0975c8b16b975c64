#!/usr/bin/env bash
# Lays out the sources that the build compiles (run by exec-maven-plugin in initialize):
# clears the classes of the last build, then copies
# src/main/java less each file named in left-out.txt (paths under src/main/java; # starts a comment).
set -euo pipefail
out=${1:-target/src}
classes=$(dirname "$out")/classes
# The classes of the last build go, so that a file now left out can't be resolved from them; the
# AARs' classes (build/android.sh) stay.
if [[ -f $classes/../aar-classes.list ]]; then
  (cd "$classes" && find . -type f | sed 's|^\./||' | sort) | comm -23 - "$classes/../aar-classes.list" \
    | (cd "$classes" && xargs -r -d '\n' rm -f)
fi
mkdir -p "$(dirname "$out")"
rm -rf "$out"; mkdir -p "$out"
sed 's/#.*//;s/[[:space:]]*$//' left-out.txt | grep . | sort -u > "$out.left-out" || true
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) | comm -23 - "$out.left-out" > "$out.list"
tar -C src/main/java -cf - -T "$out.list" | tar -C "$out" -xf -
