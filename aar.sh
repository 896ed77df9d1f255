#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aars (compile/runtime) and target/test-aars (test only).
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (test AARs -> target/test-classes)
#  2. aapt: app res + every AAR's res -> target/resources.ap_, plus R.java for the app
#     package and for every AAR package that ships a non-empty R.txt
#  3. target/test-classes/com/android/tools/test_config.properties -> Robolectric uses the apk
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "aar.sh: need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=() pkgs=()
extract() { # $1 = the .aar, $2 = where its classes go
  local d="$T/aar/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2"; done
  [ "$2" = "$T/classes" ] || return 0       # test-only AARs: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for a in "$T"/aars/*.aar;      do [ -f "$a" ] && extract "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do [ -f "$a" ] && extract "$a" "$T/test-classes"; done

# -S order = priority: the app's res/ first (it overrides the libraries), then the AARs' res/
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx -e "$APP_PKG" -e '' | sort -u | paste -sd: -) || true
args=(-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FW")
[ -d src/main/assets ] && args+=(-A src/main/assets)
[ -n "$extra" ] && args+=(--extra-packages "$extra")
aapt package -f -m --auto-add-overlay "${args[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
echo "aar.sh: $(ls "$T"/aars/*.aar | wc -l) AARs; R.java for $APP_PKG${extra:+:$extra}"
