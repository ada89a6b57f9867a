#!/usr/bin/env python3
"""Build step between Maven's AAR unpacking and the compilers.

1. Unpacks each AAR that Maven copied and puts its classes.jar (and libs/*.jar) into the output dir, so its classes are on the compile and test class paths.
2. Runs Debian's aapt over src/main/res and the AARs' res: R.java for the app package, and the resource apk that Robolectric
   reads; every other R package that the code uses (found in the sources) or that an AAR declares gets an R whose nested
   classes inherit the app's.
3. Writes Robolectric's com/android/tools/test_config.properties.
4. Makes the local https certificate (build/hosts' names) in BUILDDIR/localtls.p12 before the tests, as the test JVM reads its trust
   store once, at its first TLS use (stubs/localserver/AppHostsServer.java makes the same when it is missing).
Usage: resources.py BUILDDIR FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD, FRAMEWORK = sys.argv[1], sys.argv[2]
APP_PACKAGE = 'com.lanmefen.grizzlies'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src/main/assets')


def unpack_aars(files, aars):
    for name in sorted(os.listdir(files)):
        aar = os.path.join(files, name)
        base = os.path.join(aars, name[:-4])
        if name.endswith('.aar') and not os.path.isdir(base):
            with zipfile.ZipFile(aar) as z:
                z.extractall(base, [n for n in z.namelist()
                                    if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith(('res/', 'libs/', 'assets/'))])
            values = glob.glob(os.path.join(base, 'res/values*/*.xml'))
            for v in values:  # aapt 1 reads ids only in their <item type="id"> form
                text = open(v, encoding='utf-8').read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(v, 'w', encoding='utf-8').write(fixed)


def aar_classes(aars, names, classes):
    for name in names:
        base = os.path.join(aars, name)
        jars = [os.path.join(base, 'classes.jar')]
        libs = os.path.join(base, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in [j for j in jars if os.path.isfile(j)]:
            with zipfile.ZipFile(jar) as z:
                wanted = [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')]
                # a compiler that cleaned the output dir took some of them: extract again
                if any(not os.path.exists(os.path.join(classes, n)) for n in wanted if not n.endswith('/')):
                    z.extractall(classes, wanted)


def aar_packages_and_res(aars, names):
    packages, res = [], []
    for name in names:
        base = os.path.join(aars, name)
        manifest = os.path.join(base, 'AndroidManifest.xml')
        if os.path.isfile(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
        r = os.path.join(base, 'res')
        if os.path.isdir(r) and any(os.scandir(r)):
            res.append(r)
    return packages, res


IMPORT_R = re.compile(r'^import\s+([\w.]+)\.R\s*;?\s*$', re.M)
QUALIFIED_R = re.compile(r'(?<![\w.])((?:[a-z_][\w]*\.)+[a-z_][\w]*)\.R\.(?:\w+)\.')
PLAIN_R = re.compile(r'(?<![\w.])R\.\w+\.\w')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def source_packages():
    found = set()
    for top in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                found.update(IMPORT_R.findall(text))
                found.update(QUALIFIED_R.findall(text))
                if PLAIN_R.search(text):
                    pkg = PACKAGE.search(text)
                    if pkg:
                        found.add(pkg.group(1))
    return found


def write_package_rs(gen, packages):
    """Every other R package gets the app's ids by inheriting its nested classes: one set of fields, not one per package."""
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read().replace('public static final class ', 'public static class ')
    open(app_r, 'w', encoding='utf-8').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for package in packages:
        folder = os.path.join(gen, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        body = ''.join('    public static class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k) for k in kinds)
        content = 'package %s;\n\npublic final class R {\n%s}\n' % (package, body)
        path = os.path.join(folder, 'R.java')
        if not os.path.isfile(path) or open(path, encoding='utf-8').read() != content:
            open(path, 'w', encoding='utf-8').write(content)


def main():
    aars = os.path.join(BUILD, 'aars')
    os.makedirs(aars, exist_ok=True)
    files = os.path.join(BUILD, 'aar-files')
    unpack_aars(files, aars)
    # only the AARs that Maven copied for this build: an earlier build's other versions stay out
    names = sorted(n[:-4] for n in os.listdir(files) if n.endswith('.aar')) if os.path.isdir(files) else []
    aar_classes(aars, names, os.path.join(BUILD, 'classes'))
    packages, aar_res = aar_packages_and_res(aars, names)
    extra = sorted((set(packages) | source_packages()) - {APP_PACKAGE, 'android'})
    gen = os.path.join(BUILD, 'generated-sources/r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(BUILD, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '--custom-package', APP_PACKAGE]
    for r in [os.path.join(ROOT, 'src/main/res')] + aar_res:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    write_package_rs(gen, extra)
    shutil.rmtree(files, ignore_errors=True)
    config = os.path.join(BUILD, 'generated-test-resources/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
    local_tls(os.path.join(ROOT, 'build/hosts'), os.path.join(BUILD, 'localtls.p12'))


def local_tls(hosts, store):
    if os.path.exists(store) and os.path.getmtime(store) >= os.path.getmtime(hosts):
        return
    names = []
    for line in open(hosts, encoding='utf-8'):
        names += ['dns:' + n for n in line.split('#')[0].split()[1:]]
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(['keytool', '-genkeypair', '-alias', 'local', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
                    '-dname', 'CN=local replacement servers', '-storetype', 'PKCS12', '-keystore', store,
                    '-storepass', 'changeit', '-keypass', 'changeit',
                    '-ext', 'SAN=' + ','.join(names) + ',ip:127.0.0.2,ip:127.0.0.1'], check=True, capture_output=True)


if __name__ == '__main__':
    main()
