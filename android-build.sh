#!/usr/bin/env bash
# Run by Maven (generate-sources): lays out the sources to compile, unpacks the AARs and runs aapt.
# 1. src/main/java less the paths listed in README.md ("Files kept out of the build") -> target/src.
# 2. Each AAR's classes -> target/classes (test AARs -> target/test-classes); its res/ -> aapt.
# 3. res/values/public.xml made from the first commit's R tables, so given numbers stay; one aapt
#    run writes R.java for the app and every R package the code imports, and resources.ap_.
set -euo pipefail
T=$PWD/target; G=$T/generated-sources/r; C=$T/test-classes/com/android/tools
rm -rf "$T/classes"   # no class of an excluded file may linger from an earlier build
mkdir -p "$T/src" "$G" "$C" "$T/classes" "$T/test-classes"

# 1. sources
rm -rf "$T/src"; mkdir -p "$T/src"
sed -n '/^## Files kept out of the build/,/^## /p' README.md | sed -n '/^```text$/,/^```$/p' | sed '/^```/d' |
  sed -E 's/[[:space:]]*#.*$//; /^[[:space:]]*$/d' | sort -u > "$T/excluded.txt"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | LC_ALL=C sort) > "$T/all-src.txt"
LC_ALL=C comm -23 "$T/all-src.txt" <(LC_ALL=C sort "$T/excluded.txt") > "$T/included.txt"
tar -C src/main/java -cf - -T "$T/included.txt" | tar -C "$T/src" -xf -
first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -1 || true)
if [ -n "$first" ]; then
  git ls-tree -r --name-only "$first" src/main/java | sed 's#^src/main/java/##' | LC_ALL=C sort > "$T/first-src.txt"
  n=$(LC_ALL=C comm -12 "$T/included.txt" "$T/first-src.txt" | wc -l)
  echo "[android-build] compiled first-commit files: $n of $(wc -l < "$T/first-src.txt")"
else
  echo "[android-build] compiled files: $(wc -l < "$T/included.txt") of $(wc -l < "$T/all-src.txt")"
fi

# 2. AARs
unaar() { d=${1%.aar}; rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || { unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null
    unzip -qqo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }; done; }  # kotlinc finds top-level functions through *.kotlin_module
res=(-S src/main/res); pkgs=()
for a in "$T"/aar/main/*.aar; do
  unaar "$a" "$T/classes"
  if [ -d "$d/res" ]; then   # aapt2 syntax in AARs -> aapt v1
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res"); fi
  [ ! -d "$d/res" ] && [ ! -s "$d/R.txt" ] ||
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/aar/test/*.aar; do [ ! -f "$a" ] || unaar "$a" "$T/test-classes"; done

# 3. given numbers, then aapt
python3 - "$T/public-res" <<'EOF'
import os, re, sys, glob
out = sys.argv[1]
tables = sorted(glob.glob('src/main/java/**/R.java', recursive=True) + glob.glob('src/main/java/**/R.2.java', recursive=True)
                + glob.glob('src/main/java/**/R$*.java', recursive=True), key=lambda p: ('facee' not in p, p))
given, used = {}, set()
for path in tables:
    typ = re.search(r'R\$(\w+)\.java$', path)
    typ = typ and typ.group(1)
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: typ = m.group(1)
        for name, val in re.findall(r'\b([A-Za-z_]\w*)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
            v = int(val, 0)
            if typ and (typ, name) not in given and v not in used and v >> 24 == 0x7f:
                given[(typ, name)] = v; used.add(v)
defined = set()
for f in glob.glob('src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    if folder == 'values':
        text = open(f, encoding='utf-8').read()
        for tag, attrs in re.findall(r'<(\w[\w-]*)\s+([^>]*?)/?>', text):
            n = re.search(r'\bname="([^"]+)"', attrs)
            if not n or tag in ('public', 'attr', 'declare-styleable', 'resources', 'skip', 'eat-comment'): continue
            t = re.search(r'\btype="([^"]+)"', attrs).group(1) if tag == 'item' and 'type=' in attrs else tag
            t = {'string-array': 'array', 'integer-array': 'array'}.get(t, t)
            defined.add((t, n.group(1).replace('.', '_')))
    else:
        defined.add((folder, os.path.basename(f).split('.')[0]))
        if f.endswith('.xml'):
            for n in re.findall(r'"@\+id/([\w.]+)"', open(f, encoding='utf-8').read()):
                defined.add(('id', n))
os.makedirs(out + '/values', exist_ok=True)
with open(out + '/values/public.xml', 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n) in sorted(defined):
        if t == 'id': w.write(f'  <item type="id" name="{n}"/>\n')
    for (t, n) in sorted(defined):
        if (t, n) in given: w.write(f'  <public type="{t}" name="{n}" id="0x{given[(t, n)]:08x}"/>\n')
    w.write('</resources>\n')
EOF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $([ -d src/main/assets ] && echo -A src/main/assets) -S "$T/public-res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}:$(sed -E 's/[[:space:]]*#.*$//; /^$/d' r-packages.txt | paste -sd:)")" \
  -J "$G" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$C/test_config.properties"
