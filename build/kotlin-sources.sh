#!/usr/bin/env bash
# Copies the Kotlin files of SRC that the build compiles (all but those matching the pom's kotlin.excludes,
# paths relative to SRC) to OUT, keeping their folders; kotlinc then reads the Java sources as Java source roots.
# usage: kotlin-sources.sh SRC OUT "EXCLUDES"
set -euo pipefail
SRC=$1; OUT=$2; EXCLUDES=$3
rm -rf "$OUT"; mkdir -p "$OUT"
n=0
while IFS= read -r f; do
  rel=${f#"$SRC"/}
  skip=
  for ex in $EXCLUDES; do [ "$rel" = "$ex" ] && skip=1 && break; done
  [ -n "$skip" ] && continue
  mkdir -p "$OUT/$(dirname "$rel")"; cp "$f" "$OUT/$rel"; n=$((n+1))
done < <(find "$SRC" -name '*.kt' | sort)
# kotlinc needs at least one source
[ "$n" -gt 0 ] || echo "// no Kotlin sources built yet" > "$OUT/Empty.kt"
echo "kotlin-sources: $n files -> $OUT"
