#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR on the class path: its classes.jar (and libs/*.jar) into target/classes
#     (listed in target/aar-classes.list),
#     its res/ and manifest under target/aar/NAME;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app and for each
#     library package (target/generated-sources/r), and the resource table target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where they are;
#  4. compiles the native stand-in stubs/lsfilter/lsFilter.c for this machine (target/native).
set -euo pipefail
target=$(readlink -f "${1:-target}")
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes
mkdir -p "$target/aar" "$classes" "$target/generated-sources/r"

IFS=: read -r -a entries < "$target/test-classpath.txt" || true
res_args=()
packages=()
lists=()
for aar in "${entries[@]}"; do
  [[ $aar == *.aar ]] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [[ ! -f $dir/.done || ! -f $dir/classes.list || $aar -nt $dir/.done ]]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir" -x 'jni/*' 'lint.jar' 'proguard.txt'
    : > "$dir/classes.list"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] || continue
      unzip -qq -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class'
      unzip -Z1 "$jar" | grep -v '/$' >> "$dir/classes.list"
    done
    # aapt reads resources as of the Debian framework (API 29): newer qualifiers are left out
    if [[ -d $dir/res ]]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9])(-.*)?$' -exec rm -rf {} +
      python3 "$root/build/aapt-res.py" "$dir/res"
    fi
    touch "$dir/.done"
  fi
  lists+=("$dir/classes.list")
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [[ -n $pkg ]] && packages+=("$pkg")
  fi
done

# the in-house libraries' own R classes, which their code imports: all resources are merged into one table
packages+=(com.elvalia.cosplaylib com.elvalia.adlib com.elvalia.paywalllib com.elvalia.aitemplate com.elvalia.aitemplatelib
  com.elvalia.eraserlib com.elvalia.gallerylib com.elvalia.enhancementlib)
# what came from the AARs: build/sources.sh keeps these in target/classes and clears the rest
# (only the AARs on the class path now: a dropped one's classes are cleared with the build's own)
cat "${lists[@]}" | sort -u > "$target/aar-classes.list"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=()
[[ -d $root/src/main/assets ]] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -0 tflite \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

# android:lStar is newer than Debian's framework: its styleable index falls back on the library's lStar
for r in $(grep -rl 'ColorStateListItem_lStar = ' "$target/generated-sources/r"); do
  sed -i 's/\(public static final int ColorStateListItem_lStar = \([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' "$r"
done

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=beauty.makeup.cosmo.app
PROPS

jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/liblsFilter.so" "$root/stubs/lsfilter/lsFilter.c"
