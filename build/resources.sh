#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aars, rewrites their resources into a form
# that Debian's aapt 10 reads, and links the app's, the stand-ins' and the libraries' resources into
# target/resources.ap_ with R classes for the app and each library.
# Usage: resources.sh <target dir> <generated R dir>
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1 rdir=$2
out=$target/aar
rm -rf "$out" "$rdir"
mkdir -p "$out" "$rdir" "$target/classes" "$target/test-classes"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=$target/classes
  # androidx.test:monitor serves the tests only.
  case $dir in */monitor-*|*/espresso-idling-resource-*) classes=$target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  compgen -G "$dir/res/values*" > /dev/null || continue
  sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") +format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' "$dir"/res/values*/*.xml
  compgen -G "$dir/res/layout*" > /dev/null && sed -i 's#"@id/#"@+id/#g' "$dir"/res/layout*/*.xml
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S stubs/res "${res[@]}" -J "$rdir" \
  --extra-packages "$(IFS=:; echo "com.coui.appcompat:${packages[*]}")" -F "$target/resources.ap_"
