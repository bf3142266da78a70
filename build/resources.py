#!/usr/bin/env python3
"""Resource build: unpacks the AARs that Maven copied, puts their classes where javac and Surefire
see them, rewrites their resources so Debian's aapt v1 links them, merges the manifests, runs aapt
(R.java + the .ap_ Robolectric loads), writes a slim R class per library and Robolectric's
test_config.properties. Usage: resources.py <basedir> <target>"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, TARGET = sys.argv[1], sys.argv[2]
PKG = 'com.zenvedex.social'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')


def unpack(folder):
    out = {}
    d = os.path.join(TARGET, 'aar', folder)
    for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        dest = os.path.join(TARGET, 'aar-x', f[:-4])
        if not os.path.isdir(dest):
            zipfile.ZipFile(os.path.join(d, f)).extractall(dest)
        out[f] = dest
    return out


def unjar(aar, into):
    jars = [os.path.join(aar, 'classes.jar')]
    libs = os.path.join(aar, 'libs')
    jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    for j in jars:
        if os.path.isfile(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(into, [n for n in z.namelist() if not n.startswith('META-INF/')])


main, test = unpack('main'), unpack('test')
classes, test_classes = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-classes')
stamp, done = os.path.join(classes, '.unjarred'), ' '.join(sorted(main) + sorted(test))
if not os.path.exists(stamp) or open(stamp).read() != done:
    for f, d in main.items():
        unjar(d, classes)
    for f, d in test.items():
        if f not in main:
            unjar(d, test_classes)
    open(stamp, 'w').write(done)

# Names the framework (API 29) knows: aapt v1 can't link attributes it lacks.
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
KNOWN = set(re.findall(r'android:attr/(\w+)', dump))

fixed = os.path.join(TARGET, 'res-fixed')
shutil.rmtree(fixed, ignore_errors=True)
compat_attrs = set()
libs = []  # (name, package, R.txt path, fixed res folder)
for f, d in sorted(main.items()):
    rtxt, res = os.path.join(d, 'R.txt'), os.path.join(d, 'res')
    if not (os.path.isfile(rtxt) and os.path.getsize(rtxt) and os.path.isdir(res)):
        continue
    pkg = ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot().get('package')
    out = os.path.join(fixed, f[:-4])
    macros = {}
    for root, _, files in os.walk(res):
        for n in files:
            if n.endswith('.xml'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, n), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)
    for root, _, files in os.walk(res):
        folder = os.path.basename(root)
        q = re.search(r'-v(\d+)(-|$)', folder)
        if q and int(q.group(1)) >= 30:  # -v30 and later resources use names framework 29 lacks
            continue
        for n in files:
            src, dst = os.path.join(root, n), os.path.join(out, os.path.relpath(root, res), n)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not n.endswith('.xml'):
                shutil.copy(src, dst)
                continue
            s = open(src, encoding='utf-8').read()
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)  # <id> tags as id items
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)  # macros dropped, their uses inlined
            s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)  # fraction dimens as items

            def styleable(m):  # android: attrs once each, without format; unknown ones as local android_x attrs
                seen, body = set(), []
                for a in re.finditer(r'<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>', m.group(2), re.S):
                    t = a.group(0)
                    nm = re.search(r'name="([^"]+)"', t).group(1)
                    if nm.startswith('android:'):
                        if nm[8:] not in KNOWN:
                            compat_attrs.add('android_' + nm[8:])
                            nm = 'android_' + nm[8:]
                        t = '<attr name="%s"/>' % nm
                    if nm not in seen:
                        seen.add(nm)
                        body.append(t)
                return m.group(1) + '\n'.join(body) + '</declare-styleable>'
            s = re.sub(r'(<declare-styleable[^>]*[^/]>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if m.group(1) in KNOWN else '', s)  # android: attributes framework 29 lacks dropped
            s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in KNOWN else '', s)
            if folder.startswith('layout'):
                s = re.sub(r'"@id/', '"@+id/', s)  # forward @id/ references as @+id/
            open(dst, 'w', encoding='utf-8').write(s)
    libs.append((f[:-4], pkg, rtxt, out))
compat = os.path.join(fixed, '_compat', 'values')
os.makedirs(compat, exist_ok=True)
open(os.path.join(compat, 'attrs.xml'), 'w').write('<resources>\n%s</resources>\n' % ''.join(
    '  <attr name="%s" format="float"/>\n' % a for a in sorted(compat_attrs)))

# Manifest: the app's, plus each library's <application> children and permissions.
manifest = ET.parse(os.path.join(BASE, 'src/main/AndroidManifest.xml'))
root = manifest.getroot()
app = root.find('application')
by_name = {(c.tag, c.get(A + 'name')): c for c in app}
perms = {p.get(A + 'name') for p in root.findall('uses-permission')}


def clean(e):
    for k in list(e.attrib):
        if k.startswith('{http://schemas.android.com/tools}') or (k.startswith(A) and k[len(A):] not in KNOWN):
            del e.attrib[k]
        elif '${applicationId}' in e.attrib[k]:
            e.attrib[k] = e.attrib[k].replace('${applicationId}', PKG)
    for c in list(e):
        if c.tag.startswith('{http://schemas.android.com/tools}'):
            e.remove(c)
        else:
            clean(c)


for f, d in sorted(main.items()):
    m = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(m):
        continue
    lr = ET.parse(m).getroot()
    for p in lr.findall('uses-permission'):
        if p.get(A + 'name') not in perms:
            perms.add(p.get(A + 'name'))
            clean(p)
            root.insert(0, p)
    la = lr.find('application')
    for c in la if la is not None else []:
        if c.tag not in ('meta-data', 'activity', 'service', 'receiver', 'provider', 'activity-alias', 'uses-library'):
            continue
        clean(c)
        if (c.get(A + 'name') or '').startswith('.'):
            c.set(A + 'name', lr.get('package') + c.get(A + 'name'))
        key = (c.tag, c.get(A + 'name'))
        if key in by_name:
            for cc in c:
                by_name[key].append(cc)
        else:
            by_name[key] = c
            app.append(c)
merged = os.path.join(TARGET, 'merged')
os.makedirs(merged, exist_ok=True)
manifest.write(os.path.join(merged, 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)

gen = os.path.join(TARGET, 'generated-sources', 'aapt')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(merged, 'AndroidManifest.xml'),
       '-S', os.path.join(BASE, 'src/main/res')]
for lib in libs:
    cmd += ['-S', lib[3]]
cmd += ['-S', os.path.join(fixed, '_compat'), '-I', FRAMEWORK]
if os.path.isdir(os.path.join(BASE, 'src/main/assets')):
    cmd += ['-A', os.path.join(BASE, 'src/main/assets')]
os.makedirs(gen, exist_ok=True)
cmd += ['-J', gen, '-F', os.path.join(TARGET, 'app.ap_')]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + r.stderr)

# Slim R per library: exactly its R.txt symbols, with the app's values.
rjava = open(os.path.join(gen, *PKG.split('.'), 'R.java')).read()
values = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, val in re.findall(r'public static final int(?:\[\])? (\w+)\s*=\s*([^;]+);', body):
        values[(cls, name)] = ' '.join(val.split())
for name, pkg, rtxt, _ in libs:
    if pkg == PKG:
        continue
    classes_ = {}
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) < 3:
            continue
        typ, cls, sym = parts[0], parts[1], parts[2]
        v = values.get((cls, sym), '{}' if typ == 'int[]' else '0')
        classes_.setdefault(cls, {})[sym] = (typ, v)
    out = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as w:
        w.write('package %s;\n\npublic final class R {\n' % pkg)
        for cls, syms in classes_.items():
            w.write('  public static final class %s {\n' % cls)
            for sym, (typ, v) in syms.items():
                w.write('    public static %s %s = %s;\n' % (typ, sym, v))
            w.write('  }\n')
        w.write('}\n')

props = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, 'test_config.properties'), 'w') as w:
    w.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(os.path.abspath(merged), 'AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'app.ap_')), PKG))
