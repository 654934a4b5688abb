#!/usr/bin/env bash
# Puts the classes of the AARs in build/aars.txt (and build/test-aars.txt) on the class paths and makes
# their R classes and the app's resources with Debian's aapt. Maven runs it before compiling: $1 is the
# local repository, $2 the Maven command.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
[ -f $t/prepared ] && exit 0
fetch() { # list, folder
    mkdir -p $t/$2
    { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><outputDirectory>'$PWD/$t/$2'</outputDirectory><artifactItems>'
      sed -E 's#([^:]+):([^:]+):([^:]+):(.+)#<artifactItem><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type></artifactItem>#' build/$1
      echo '</artifactItems></configuration></plugin></plugins></build></project>'; } > $t/$2.xml
    (cd $t && "$MVN" -q -B -Dmaven.repo.local="$REPO" -f $2.xml dependency:copy)
}
REPO=$1 MVN=${2:-mvn}
fetch aars.txt aar
fetch test-aars.txt aar-test
unpack() { # folder, classes
    mkdir -p $t/$2
    for f in $t/$1/*; do
        n=$(basename "$f")
        if [[ $f == *.jar ]]; then unzip -qo "$f" -d $t/$2; continue; fi
        mkdir -p $t/x/$n && unzip -qo "$f" -d $t/x/$n -x 'jni/*'
        for j in $t/x/$n/classes.jar $t/x/$n/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/$2; done
        [ -d $t/x/$n/res ] && res+=" -S $t/x/$n/res"
        if [ -s $t/x/$n/R.txt ]; then
            pkgs+=":$(sed -nE 's/.*package="([^"]+)".*/\1/p' $t/x/$n/AndroidManifest.xml | head -1)"
        fi
    done
}
res="" pkgs=""
unpack aar classes
unpack aar-test test-classes
# Old aapt takes neither <id name=".."/> in values files nor core's android:lStar attribute.
grep -rlE '<id name=|android:lStar' $t/x --include='*.xml' | xargs -r sed -i -E 's#<id name=("[^"]+")( */>|>[^<]*</id>)#<item type="id" name=\1/>#g; s# android:lStar="[^"]*"##; /<attr name="android:lStar"/d'
mkdir -p $t/gen
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -J $t/gen \
    --extra-packages "${pkgs#:}" -F $t/resources.ap_
# Put the lStar attribute (0x01010647) back where core reads it, at its sorted place in the styleable.
grep -rl 'ColorStateListItem = {' $t/gen | xargs perl -0pi -e 's/(ColorStateListItem = \{\s*0x010101a5, 0x0101031f, )/${1}0x01010647, /;
    s/(ColorStateListItem_alpha = )2;/${1}3; public static final int ColorStateListItem_android_lStar = 2;/; s/(ColorStateListItem_lStar = )3;/${1}4;/'
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
touch $t/prepared
