#!/usr/bin/env bash
# Run by Maven (generate-sources): build/android.sh <local repo>. Fetches the artifacts of
# build/android-artifacts.txt (group:artifact:version:type[:test]; androidx POMs don't resolve in
# Maven), unpacks their classes into target/classes (or test-classes), makes the R classes with
# aapt and writes Robolectric's test_config.
set -euo pipefail
T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T"
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>0</version>'
  echo '<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>'
  grep '^[^#]' build/android-artifacts.txt | while IFS=: read -r g a v t s; do
    echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><outputDirectory>$T/android/${s:-main}</outputDirectory></artifactItem>"
  done
  echo '</artifactItems></configuration></plugin></plugins></build></project>'
} > "$T/android-deps.xml"
mvn -B -q -f "$T/android-deps.xml" -Dmaven.repo.local="${1:-$HOME/.m2/repository}" dependency:copy

unpack() {  # $1 = main|test, $2 = classes dir
  for f in "$T/android/$1"/*; do
    if [[ $f == *.jar ]]; then unzip -q -o "$f" -d "$2"; continue; fi
    d=$T/android/$(basename "$f" .aar)
    unzip -q -o "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# aapt v1 lacks aapt2's <id name="x"/>; Debian's framework-res.apk (API 29) lacks android:lStar
args=(); pkgs=()
for f in "$T"/android/main/*.aar; do
  d=$T/android/$(basename "$f" .aar)
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
  args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
R=$T/r-src; rm -rf "$R"; mkdir -p "$R" "$T/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$FW" \
  -J "$R" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/aapt/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$R" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
P
