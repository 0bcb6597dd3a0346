#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin at generate-sources).
# Unpacks the library AARs, puts their classes on the class path, rewrites their aapt2-style
# resources for Debian's aapt (v1), and runs aapt once over the app's and the libraries' res:
# R.java for io.quaretro.csiro and every library package, and target/resources.ap_ for Robolectric.
# Usage: android-res.sh <basedir> <target dir> <framework-res.apk> [<extra R packages, colon-separated>]
set -euo pipefail
base=$1 target=$2 framework=$3 extra=${4:-}
aars=$target/aars stamp=$target/resources.ap_

inputs() { find "$base/pom.xml" "$base/build" "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$target/aar" "$target/aar-test" -newer "$stamp" 2>/dev/null | head -1; }
if [ -f "$stamp" ] && [ -z "$(inputs)" ] && [ -d "$target/classes/androidx" ]; then
  echo "android resources up to date"; exit 0
fi

rm -rf "$aars" "$target/generated-sources/r" "$target/aar-ids" "$target/support-res"
mkdir -p "$aars" "$target/generated-sources/r" "$target/aar-ids/values" "$target/classes" "$target/test-classes"

unpack_classes() { # <aar dir> <classes dir>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.kotlin_module' -d "$2"
  done
  return 0
}

packages=() resdirs=() newdirs=() olddirs=()
ids=$target/aar-ids/values/ids.xml
: > "$target/aar-ids.txt"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [[ $name == play-services-analytics-8.4.0 ]]; then
    # Analytics runs on its own basement 8.4.0, moved aside (build/RelocateBasement.java).
    unzip -qo "$target/ga/play-services-basement.aar" classes.jar -d "$target/ga/basement"
    java -cp "$target/ga/asm.jar:$target/ga/asm-commons.jar" "$base/build/RelocateBasement.java" \
      "$target/classes" "$dir/classes.jar" "$target/ga/basement/classes.jar"
  else
    unpack_classes "$dir" "$target/classes"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != io.quaretro.csiro ] && packages+=("$pkg")
  # The old support library's res would clash with AndroidX's; its classes read the same names
  # from the R that aapt writes for its package.
  if [ -d "$dir/res" ] && [[ $pkg != android.support.* ]]; then
    # aapt v1 wants <item type="id">, no format on redeclared android: attrs, and every id declared.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    resdirs+=(-S "$dir/res") newdirs+=("$dir/res")
  elif [ -d "$dir/res" ]; then
    olddirs+=("$dir/res")
  fi
  [ -f "$dir/R.txt" ] && awk '$1=="int" && $2=="id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt" >> "$target/aar-ids.txt"
done
{ echo '<resources>'; sort -u "$target/aar-ids.txt"; echo '</resources>'; } > "$ids" && rm "$target/aar-ids.txt"

# The support library's res would clash with AndroidX's; of it only what its classes (which uCrop's
# activity runs on) read and AndroidX lacks goes to support-res: the drawables, colours and bools
# that no other res dir names, and, renamed support_<name>, its layouts that name its own classes
# or include such ones (AndroidX has layouts of those names with its classes; the support R below
# points the old names at the renamed ones).
old=$target/support-res have=$target/support-res.txt renamed=$target/support-res.layouts
mkdir -p "$old/values"; : > "$renamed"; echo '<resources/>' > "$old/values/values.xml"
if [ ${#olddirs[@]} -gt 0 ]; then
  { find "$base/src/main/res" "${newdirs[@]}" -type f ! -path '*/values*' \
      | awk -F/ '{t=$(NF-1); sub(/-.*/,"",t); n=$NF; sub(/\..*/,"",n); print t"/"n}'
    find "$base/src/main/res" "${newdirs[@]}" -path '*/values*' -name '*.xml' -exec \
      sed -n -E 's#.*<(item type="([a-z]+)"|([a-z]+)) name="([^"]+)".*#\2\3/\4#p' {} +
  } | sort -u > "$have"
  find "${olddirs[@]}" -type f \( -path '*/drawable*' -o -path '*/color*' \) \
    | awk -F/ -v out="$old" 'NR==FNR {have[$0]; next} {d=$(NF-1); t=d; sub(/-.*/,"",t); n=$NF; sub(/\..*/,"",n)
        if (!((t"/"n) in have)) print $0, out"/"d}' "$have" - | while read -r f d; do mkdir -p "$d"; cp "$f" "$d/"; done
  { echo '<resources>'
    for dir in "${olddirs[@]}"; do if [ -f "$dir/values/values.xml" ]; then cat "$dir/values/values.xml"; fi; done \
      | { grep -E '^ *<(bool|color) name="[^"]+">[^<]*</' || true; } \
      | awk 'NR==FNR {have[$0]; next} {match($0, /<[a-z]+ name="[^"]+"/); s=substr($0, RSTART+1, RLENGTH-2)
             sub(/ name="/, "/", s); if (!(s in have) && !(s in seen)) {seen[s]; print}}' "$have" -
    echo '</resources>'; } > "$old/values/values.xml"
  layouts=$(find "${olddirs[@]}" -path '*/layout*' -name '*.xml')
  { grep -l 'android\.support\.' $layouts /dev/null || true; } | sed -E 's#.*/##; s#\.xml$##' | sort -u > "$renamed"
  while names=$(paste -sd'|' "$renamed") && [ -n "$names" ]; do
    count=$(wc -l < "$renamed")
    { cat "$renamed"; grep -lE "@layout/($names)\"" $layouts /dev/null || true; } | sed -E 's#.*/##; s#\.xml$##' | sort -u > "$renamed.new"
    mv "$renamed.new" "$renamed"
    [ "$(wc -l < "$renamed")" -eq "$count" ] && break
  done
  for f in $layouts; do
    n=$(basename "$f" .xml) d=$old/$(basename "$(dirname "$f")")
    if grep -qxF "$n" "$renamed"; then
      mkdir -p "$d"; sed -E "s#@layout/($names)\"#@layout/support_\1\"#g" "$f" > "$d/support_$n.xml"
    fi
  done
fi

# AARs only the tests need (androidx.test) go to the test classes.
for aar in "$target"/aar-test/*.aar; do
  [ -f "$target/aar/$(basename "$aar")" ] && continue
  dir=$aars/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unpack_classes "$dir" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
r=$target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" -S "$target/aar-ids" "${resdirs[@]}" -S "$old" "${assets[@]}" \
  -J "$r" -F "$stamp"

# Each library package gets an R whose nested classes extend the app's, which hold every resource.
app_r=$r/io/quaretro/csiro/R.java
sed -i -E 's/^    public static final class ([a-z]+) \{/    public static class \1 {/' "$app_r"
types=$(sed -n -E 's/^    public static class ([a-z]+) \{/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" ${extra//:/ } | sort -u); do
  mkdir -p "$r/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do
      if [[ $pkg == android.support.* && $t == layout ]]; then
        echo "    public static final class $t extends io.quaretro.csiro.R.$t {"
        sed -E 's#.*#        public static final int & = io.quaretro.csiro.R.layout.support_&;#' "$renamed"
        echo "    }"
      else
        echo "    public static final class $t extends io.quaretro.csiro.R.$t {}"
      fi
    done
    echo "}"; } > "$r/${pkg//.//}/R.java"
done
