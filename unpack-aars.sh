#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that the dependency plugin copied
# into target/classes (test-scope ones into target/test-classes) and makes R with Debian's aapt.
set -euo pipefail
target=$PWD/target
res=() packages=()
for scope in main test; do
    out=$target/classes
    [[ $scope == test ]] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target/aar/$scope"/*.aar; do
        name=$(basename "$aar")
        [[ $scope == test && -f $target/aar/main/$name ]] && continue
        dir=$target/aar/unpacked/${name%.aar}
        if [[ ! -d $dir ]]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            if [[ -f $dir/classes.jar ]]; then (cd "$out" && jar xf "$dir/classes.jar"); fi
        fi
        if [[ $scope == main && -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
    --extra-packages "$extra" -F "$target/resources.ap_"
