#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes into the class path and
# runs Debian's aapt to make R.java and target/resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/aapt/r" "$T/generated-sources/aapt"

unpack() { # $1 = aar dir, $2 = classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$T/aar-x/$name"
    if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
      done
      touch "$dir/.stamp"
    fi
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

# aapt: rerun only when the app's resources, the manifest or the AARs changed.
ap="$T/resources.ap_"
if [ ! -f "$ap" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$T/aar/main" -newer "$ap" -print -quit)" ]; then
  res_args=(); pkgs=(com.cyvoto.doctor.common)
  for aar in "$T"/aar/main/*.aar; do
    dir="$T/aar-x/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  rm -rf "$T/aapt/r"; mkdir -p "$T/aapt/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
    -S src/main/res -A src/main/assets "${res_args[@]}" --extra-packages "$extra" -J "$T/aapt/r" -F "$ap"
  (cd "$T/aapt/r" && find . -name R.java) | while read -r f; do
    dest="$T/generated-sources/aapt/$f"
    if ! cmp -s "$T/aapt/r/$f" "$dest"; then mkdir -p "$(dirname "$dest")"; cp "$T/aapt/r/$f" "$dest"; fi
  done
fi
