#!/usr/bin/env bash
# Usage: bash tools/refit.sh [--reset]
# Compiles (mvn -o -q compile); each first-commit file that fails is appended to
# excluded-sources.txt; repeats until the build is green. With --reset it first empties the list
# (keeps its comment header and the entries with another reason), so every file that now compiles comes back into the build.
cd "$(git rev-parse --show-toplevel)"
if [ "${1:-}" = "--reset" ]; then grep -v "does not compile yet" excluded-sources.txt > /tmp/ex.$$; cp /tmp/ex.$$ excluded-sources.txt; fi
log=target/refit.log; mkdir -p target
for i in $(seq 1 40); do
  mvn -q -B -o compile -DskipTests > $log 2>&1
  if grep -q "\[ERROR\]\|BUILD FAILURE" $log; then
    files=$(grep -oE "target/src-main/[^:]+\.(kt|java)" $log | sed 's|target/src-main/||' | sort -u)
    n=$(echo "$files" | grep -c .)
    echo "round $i: $n failing files"
    if [ "$n" = 0 ]; then echo "errors outside src/main/java (stubs/ or build):"; grep ERROR $log | head -30; exit 1; fi
    for f in $files; do printf '%s\tdoes not compile yet (missing classes or members)\n' "$f" >> excluded-sources.txt; done
  else
    echo "green at round $i; $(grep -vcE '^\s*(#|$)' excluded-sources.txt) files excluded"; exit 0
  fi
done
