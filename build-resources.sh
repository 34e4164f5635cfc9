#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that target/aar holds, puts their
# classes in target/classes, links src/main/res with every AAR's res by Debian's aapt2 into
# target/resources.apk with the ids of the committed R.java, generates R for the libraries and
# writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
app=com.ixledor.datausage
rm -rf "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/flat" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

libs=() packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    libs+=(-R "$t/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# Every field of the committed R keeps its id: "com.ixledor.datausage:type/entry = 0x7f...".
awk -v app="$app" '
  /public static final class/ { type = $5 }
  /public static int/ {
    name = $4; id = $6; sub(/;$/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    print app ":" type "/" name " = " id
  }' src/main/java/com/ixledor/datausage/R.java > "$t/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --stable-ids "$t/stable-ids.txt" --auto-add-overlay "${libs[@]}" -R "$t/flat/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$extra"
rm -f "$t/generated-sources/r/com/ixledor/datausage/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$root/src/main/assets
android_custom_package=$app
EOF
