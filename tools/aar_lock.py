#!/usr/bin/env python3
"""Lock generator: resolves the Android dependency graph the way Gradle would and
writes it into pom.xml as a flat list of dependencies without transitives.

Usage: python3 tools/aar_lock.py [tools/deps.txt] [pom.xml] [--stubs build/m2]

deps.txt: one `[test] [nodeps] group:artifact:version[!]` per line, `#` starts a
comment. The version is a minimum (raised when the graph asks for more, or to the
lowest version Maven Central serves above it); a trailing `!` pins it; `nodeps` pins
it and does not follow its dependencies (nor align its family to it).
`exclude group[:artifact]` keeps an artifact or group out of the graph.

Maven cannot resolve AndroidX POMs itself (AAR deps without <type>, clashing
exact ranges, family alignment kept in Gradle module metadata only, KMP anchors).
So this script downloads the POMs with `mvn dependency:resolve` (type=pom, no
transitives), walks the graph itself and writes, between `<!-- BEGIN aar-lock -->`
and `<!-- END aar-lock -->` of the pom, one <dependency> per artifact with its
<type> (aar|jar, from its POM) and an exclusion of `*:*`.  Coordinates declared
by hand elsewhere in the pom are left out.
"""
import functools
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
BEGIN, END = '<!-- BEGIN aar-lock -->', '<!-- END aar-lock -->'
SKIP_GROUPS = ('org.jetbrains.compose', 'org.jetbrains.androidx')
# groups whose artifacts share one version (Gradle module-metadata constraints)
FAMILIES = [
    ('androidx.compose.runtime', 'androidx.compose.ui', 'androidx.compose.foundation',
     'androidx.compose.animation', 'androidx.compose.material'),
    ('androidx.compose.material3',), ('androidx.lifecycle',), ('androidx.navigation',),
    ('androidx.room',), ('androidx.paging',), ('androidx.camera',), ('androidx.media3',),
    ('androidx.datastore',), ('androidx.savedstate',), ('androidx.sqlite',),
    ('androidx.activity',), ('androidx.fragment',), ('androidx.databinding',),
    ('androidx.work',), ('androidx.credentials',),
]
FAMILY_OF = {g: i for i, fam in enumerate(FAMILIES) for g in fam}


_noted = set()


def note(msg):
    if msg not in _noted:
        _noted.add(msg)
        print('NOTE: ' + msg, file=sys.stderr)


# ---------------------------------------------------------------- versions
QUAL = {'alpha': -5, 'a': -5, 'beta': -4, 'b': -4, 'milestone': -3, 'm': -3, 'rc': -2,
        'cr': -2, 'snapshot': -1, '': 0, 'ga': 0, 'final': 0, 'release': 0, 'sp': 1}
UNSTABLE = re.compile(r'(alpha|beta|rc|snapshot|dev|eap|milestone|-m\d|-a\d|-b\d)', re.I)


def _items(v):
    out = []
    for p in re.findall(r'\d+|[a-zA-Z]+', v.lower()):
        out.append((1, int(p), '') if p.isdigit() else (0, QUAL.get(p, 2), p))
    while out and out[-1] in ((1, 0, ''), (0, 0, '')):
        out.pop()
    return out


def vcmp(a, b):
    ia, ib = _items(a), _items(b)
    for i in range(max(len(ia), len(ib))):
        x = ia[i] if i < len(ia) else None
        y = ib[i] if i < len(ib) else None
        if x is None:
            x = (1, 0, '') if y[0] == 1 else (0, 0, '')
        if y is None:
            y = (1, 0, '') if x[0] == 1 else (0, 0, '')
        if x != y:
            return -1 if x < y else 1
    return 0


vkey = functools.cmp_to_key(vcmp)


def vmax(*vs):
    return max((v for v in vs if v), key=vkey, default=None)


def stable(v):
    return not UNSTABLE.search(v)


# ---------------------------------------------------------------- local repo
def gadir(g, a):
    return os.path.join(REPO, *g.split('.'), a)


def pom_path(g, a, v):
    return os.path.join(gadir(g, a), v, '%s-%s.pom' % (a, v))


_served = {}


def served(g, a):
    """Sorted versions from the maven-metadata files, or None when none is local."""
    if (g, a) in _served:
        return _served[(g, a)]
    d, vs = gadir(g, a), set()
    if os.path.isdir(d):
        for f in os.listdir(d):
            if f.startswith('maven-metadata') and f.endswith('.xml'):
                try:
                    vs.update(e.text.strip() for e in ET.parse(os.path.join(d, f)).iter()
                              if e.tag.split('}')[-1] == 'version' and e.text)
                except ET.ParseError:
                    pass
    res = sorted(vs, key=vkey) if vs else None
    if res is not None:
        _served[(g, a)] = res
    return res


class Need(Exception):
    def __init__(self, gav):
        super().__init__(':'.join(gav))
        self.gav = gav


# ---------------------------------------------------------------- POM model
def _kids(e, name):
    return [c for c in e if c.tag.split('}')[-1] == name] if e is not None else []


def _kid(e, name):
    k = _kids(e, name)
    return k[0] if k else None


def _txt(e, name, default=None):
    k = _kid(e, name)
    return k.text.strip() if k is not None and k.text else default


_models = {}
MISSING = set()          # gav (or ga with version None) that Central does not serve
BROKEN = {}              # gav -> its parent/imported BOM gavs that Central does not serve:
                         # Maven fails to read such a POM even with all transitives excluded


class Model:
    pass


def load(g, a, v, depth=0):
    key = (g, a, v)
    if key in _models:
        return _models[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        raise Need(key)
    root = ET.parse(p).getroot()
    m = Model()
    m.gav = key
    m.packaging = _txt(root, 'packaging', 'jar')
    m.props, m.mgmt, m.deps = {}, {}, []
    par = _kid(root, 'parent')
    parent = None
    if par is not None and depth < 20:
        pg, pa, pv = _txt(par, 'groupId'), _txt(par, 'artifactId'), _txt(par, 'version')
        if (pg, pa, pv) in MISSING:
            BROKEN.setdefault(key, set()).add((pg, pa, pv))
        else:
            parent = load(pg, pa, pv, depth + 1)
    if parent:
        m.props.update(parent.props)
        m.mgmt.update(parent.mgmt)
    for e in _kid(root, 'properties') or []:
        if e.text is not None:
            m.props[e.tag.split('}')[-1]] = e.text.strip()
    ver = _txt(root, 'version') or (parent.gav[2] if parent else v)
    grp = _txt(root, 'groupId') or (parent.gav[0] if parent else g)
    for k, val in (('project.version', ver), ('version', ver), ('pom.version', ver),
                   ('project.groupId', grp), ('groupId', grp), ('project.artifactId', a),
                   ('artifactId', a)):
        m.props[k] = val
    if parent:
        m.props['project.parent.version'] = m.props['parent.version'] = parent.gav[2]
        m.props['project.parent.groupId'] = parent.gav[0]

    def interp(s):
        for _ in range(10):
            if s is None or '${' not in s:
                break
            s = re.sub(r'\$\{([^}]+)\}', lambda mo: m.props.get(mo.group(1), mo.group(0)), s)
        return s
    m.interp = interp

    def parse_dep(e):
        return dict(g=interp(_txt(e, 'groupId')), a=interp(_txt(e, 'artifactId')),
                    v=interp(_txt(e, 'version')), scope=interp(_txt(e, 'scope')),
                    type=interp(_txt(e, 'type', 'jar')), classifier=interp(_txt(e, 'classifier')),
                    optional=interp(_txt(e, 'optional', 'false')) == 'true',
                    excl={(interp(_txt(x, 'groupId')), interp(_txt(x, 'artifactId')))
                          for x in _kids(_kid(e, 'exclusions'), 'exclusion')})
    own = {}
    for e in _kids(_kid(_kid(root, 'dependencyManagement'), 'dependencies'), 'dependency'):
        d = parse_dep(e)
        if d['scope'] == 'import' and d['type'] == 'pom':
            if (d['g'], d['a'], d['v']) in MISSING:
                BROKEN.setdefault(key, set()).add((d['g'], d['a'], d['v']))
                continue
            bom = load(d['g'], d['a'], d['v'], depth + 1)
            for k, val in bom.mgmt.items():
                own.setdefault(k, val)
        else:
            own[(d['g'], d['a'])] = d
    m.mgmt.update(own)
    m.deps = list(parent.deps) if parent else []
    for e in _kids(_kid(root, 'dependencies'), 'dependency'):
        d = parse_dep(e)
        md = m.mgmt.get((d['g'], d['a']))
        if md:
            d['v'] = d['v'] or md['v']
            d['scope'] = d['scope'] or md['scope']
        m.deps.append(d)
    rel = _kid(_kid(root, 'distributionManagement'), 'relocation')
    m.relocation = None
    if rel is not None:
        m.relocation = (interp(_txt(rel, 'groupId', g)), interp(_txt(rel, 'artifactId', a)),
                        interp(_txt(rel, 'version', v)))
    m.gradle = 'published-with-gradle-metadata' in open(p).read()
    m.anchor = any(d['g'] == g and d['a'] in (a + '-android', a + '-jvm') for d in m.deps
                   if d['scope'] in (None, 'compile', 'runtime'))
    _models[key] = m
    return m


# ---------------------------------------------------------------- downloads
COORD = re.compile(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):pom:([^\s,:\]\)]+[\]\)]?)')


def mvn_fetch(items):
    """items: list of (g, a, version-or-range). Downloads their POMs (and metadata
    for ranges). Returns the set of items that failed."""
    items = sorted(set(items))
    if not items:
        return set()
    failed = set()
    todo = list(items)
    for _ in range(30):
        if not todo:
            break
        out, ok = _run_mvn(todo)
        if ok:
            break
        bad = set()
        for mo in COORD.finditer(out):
            c = (mo.group(1), mo.group(2), mo.group(3))
            if c in todo:
                bad.add(c)
        if not bad:
            if len(todo) == 1:
                bad = set(todo)
            else:   # unknown culprit: split
                h = len(todo) // 2
                failed |= mvn_fetch(todo[:h]) | mvn_fetch(todo[h:])
                break
        failed |= bad
        todo = [c for c in todo if c not in bad]
    return failed


def _run_mvn(items):
    deps = ''.join(
        '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
        '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        '</exclusion></exclusions></dependency>\n' % c for c in items)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>aarlock.tmp</groupId>'
                    '<artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
                    '<dependencies>\n%s</dependencies></project>\n' % deps)
        r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'),
                            'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'],
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    return r.stdout, r.returncode == 0


# ---------------------------------------------------------------- resolution
def parse_deps_txt(path):
    roots = []
    for line in open(path):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        if line.startswith('exclude '):
            EXCLUDED.add(tuple(line.split()[1].split(':'))[:2])
            continue
        words = line.split()
        test, nodeps = 'test' in words[:-1], 'nodeps' in words[:-1]
        pin = words[-1].endswith('!') or nodeps
        g, a, v = words[-1].rstrip('!').split(':')
        roots.append(dict(g=g, a=a, v=v, test=test, pin=pin, nodeps=nodeps))
    return roots


EXCLUDED = set()   # (group,) or (group, artifact) from `exclude` lines of deps.txt


def excluded(g, a):
    return g.startswith(SKIP_GROUPS) or (g,) in EXCLUDED or (g, a) in EXCLUDED


def android_variant(g, a, v):
    """Gradle picks the Android (else JVM) variant of a KMP module: X -> X-android or
    X-jvm, and X-jvm or X-desktop -> X-android, when Central serves that artifact at the
    same version. Returns (artifact, None), or (None, sibling) when the sibling's
    metadata is still to be fetched."""
    base = re.sub(r'-(jvm|desktop)$', '', a)
    cands = [base + '-android'] + ([base + '-jvm'] if base == a else [])
    for cand in cands:
        if (g, cand, None) in MISSING:
            continue
        sv = served(g, cand)
        if sv is None:
            return None, cand
        if v in sv:
            return cand, None
    return a, None


def request_version(raw, sv):
    """A POM's version spec -> the wanted version (ranges: `[x]` is x, else the
    highest served in range, else the lower bound)."""
    raw = raw.strip()
    if raw[:1] not in '[(':
        return raw
    body = raw[1:-1]
    if ',' not in body:
        return body
    lo, hi = [s.strip() for s in body.split(',', 1)]
    if sv:
        ok = [x for x in sv if (not lo or vcmp(x, lo) >= (0 if raw[0] == '[' else 1))
              and (not hi or vcmp(x, hi) <= (0 if raw[-1] == ']' else -1)) and stable(x)]
        if ok:
            return ok[-1]
    return lo or hi


def bump(g, a, v, sv):
    """Lowest served version >= v (stable preferred when v is stable) whose POM Maven can
    read; else the highest such version below v."""
    if not sv or v in sv and (g, a, v) not in BROKEN:
        return v
    ok = [x for x in sv if (g, a, x) not in BROKEN]
    above = [x for x in ok if vcmp(x, v) >= 0]
    if stable(v):
        above = [x for x in above if stable(x)] or above
    why = 'has a parent/BOM Central does not serve' if v in sv else 'not served'
    if above:
        note('%s:%s:%s %s, using %s' % (g, a, v, why, above[0]))
        return above[0]
    below = [x for x in ok if stable(x)] or ok
    if below:
        note('%s:%s:%s %s and nothing above; using %s' % (g, a, v, why, below[-1]))
        return below[-1]
    return v


def resolve(roots, hand):
    pins = {(r['g'], r['a']): r['v'] for r in roots if r['pin']}
    nodeps = {(r['g'], r['a']) for r in roots if r['nodeps']}
    selected = {}           # (g,a) -> version
    probes = set()          # X-android looked up for variant selection only

    def cur(ga):
        v = selected.get(ga)
        return None if v is None or ga + (v,) in BROKEN else v
    for rnd in range(60):
        requests = defaultdict(list)
        dirty = False
        need_meta, need_pom = set(), set()
        scope_of = {}
        packaging, anchors, relocated = {}, set(), {}
        for phase in ('compile', 'test'):
            queue = [((r['g'], r['a']), r['v'], frozenset()) for r in roots
                     if (phase == 'test') == r['test']]
            seen = defaultdict(list)
            while queue:
                ga, raw, excl = queue.pop(0)
                g, a = ga
                if excluded(g, a) or ga in hand and ga not in pins:
                    continue
                if (g, a, None) in MISSING:
                    continue
                sv = served(g, a)
                if sv is None:
                    need_meta.add(ga)
                    continue
                want = request_version(raw, sv) if raw else None
                if want:
                    requests[ga].append(want)
                if any(s <= excl for s in seen[ga]):
                    continue
                seen[ga].append(excl)
                v = pins.get(ga) or vmax(cur(ga), bump(g, a, want, sv) if want else None)
                if not v:
                    continue
                if (g, a, v) in MISSING:
                    continue
                try:
                    m = load(g, a, v)
                except Need as n:
                    need_pom.add(n.gav)
                    continue
                if (g, a, v) in BROKEN and ga not in pins:
                    dirty = True        # choose another version in the next round
                    continue
                if m.relocation and m.relocation[:2] != ga:
                    relocated[ga] = m.relocation
                    queue.append((m.relocation[:2], m.relocation[2], excl))
                    continue
                if ga in nodeps:
                    scope_of.setdefault(ga, phase)
                    packaging[ga] = m.packaging
                    continue
                if m.gradle and not m.anchor:
                    va, probe = android_variant(g, a, v)
                    if probe:
                        probes.add((g, probe))
                        need_meta.add((g, probe))
                        continue
                    if va != a:
                        note('%s:%s:%s -> variant %s' % (g, a, v, va))
                        queue.append(((g, va), v, excl))
                        continue
                scope_of.setdefault(ga, phase)
                packaging[ga] = m.packaging
                if m.anchor:
                    anchors.add(ga)
                for d in m.deps:
                    if d['optional'] or d['scope'] not in (None, 'compile', 'runtime'):
                        continue
                    if not d['g'] or not d['a'] or '${' in (d['v'] or '') + d['g'] + d['a']:
                        note('unresolved dependency %r in %s:%s:%s' % (d, g, a, v))
                        continue
                    if (d['g'], d['a']) in excl or (d['g'], '*') in excl or ('*', '*') in excl:
                        continue
                    queue.append(((d['g'], d['a']), d['v'], excl | frozenset(d['excl'])))
        if need_meta or need_pom:
            print('round %d: fetching %d metadata, %d POMs' % (rnd, len(need_meta), len(need_pom)),
                  file=sys.stderr)
            if need_meta:
                # a range above every version: mvn fetches maven-metadata.xml only, then
                # fails for each item ("No versions available"), which is expected
                _run_mvn([(g, a, '[999999999,)') for g, a in sorted(need_meta)])
                for g, a in need_meta:
                    if served(g, a) is None:
                        if (g, a) not in probes:
                            note('%s:%s is not served at all; dropped' % (g, a))
                        MISSING.add((g, a, None))
            for g, a, v in mvn_fetch(list(need_pom)):
                if not os.path.exists(pom_path(g, a, v)):
                    note('%s:%s:%s POM not served; dropped' % (g, a, v))
                    MISSING.add((g, a, v))
            continue
        new = {}
        for ga, vs in requests.items():
            sv = served(*ga)
            new[ga] = pins.get(ga) or vmax(cur(ga), bump(ga[0], ga[1], vmax(*vs), sv))
        # align families to their highest served version
        fam_max = defaultdict(lambda: None)
        for ga, v in new.items():
            if ga[0] in FAMILY_OF and ga not in nodeps:
                fam_max[FAMILY_OF[ga[0]]] = vmax(fam_max[FAMILY_OF[ga[0]]], v)
        for ga, v in new.items():
            f = FAMILY_OF.get(ga[0])
            if f is not None and ga not in pins and vcmp(fam_max[f], v) > 0 \
                    and fam_max[f] in (served(*ga) or ()):
                new[ga] = fam_max[f]
        if new == selected and not dirty:
            return selected, scope_of, packaging, anchors
        selected = new
    raise SystemExit('no fixpoint after 60 rounds')


def hand_declared(pom_text):
    outside = re.sub(re.escape(BEGIN) + '.*?' + re.escape(END), '', pom_text, flags=re.S)
    outside = re.sub(r'<plugins>.*?</plugins>', '', outside, flags=re.S)
    hand = set()
    for blk in re.findall(r'<dependency>(.*?)</dependency>', outside, flags=re.S):
        g = re.search(r'<groupId>\s*([^<\s]+)', blk)
        a = re.search(r'<artifactId>\s*([^<\s]+)', blk)
        if g and a:
            hand.add((g.group(1), a.group(1)))
    return hand


def write_stub(stubs, g, a, v):
    d = os.path.join(stubs, *g.split('.'), a, v)
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, '%s-%s.pom' % (a, v)), 'w') as f:
        f.write('<?xml version="1.0" encoding="UTF-8"?>\n<!-- Stand-in written by tools/aar_lock.py: '
                'Maven Central does not serve this POM, and Maven cannot read the POMs that name '
                'it without it. Empty on purpose: the lock excludes all transitive dependencies. -->\n'
                '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                '<packaging>pom</packaging></project>\n' % (g, a, v))


def main():
    import argparse
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('deps', nargs='?', default='tools/deps.txt')
    ap.add_argument('pom', nargs='?', default='pom.xml')
    ap.add_argument('--stubs', metavar='DIR', help='file repository to write empty stand-in POMs '
                    'into, for parents/BOMs that Central lacks but pinned artifacts name')
    args = ap.parse_args()
    deps_txt, pom = args.deps, args.pom
    text = open(pom).read()
    if BEGIN not in text or END not in text:
        raise SystemExit('%s has no %s ... %s markers' % (pom, BEGIN, END))
    hand = hand_declared(text)
    roots = parse_deps_txt(deps_txt)
    selected, scope_of, packaging, anchors = resolve(roots, hand)
    entries, counts = [], defaultdict(int)
    for ga in sorted(scope_of, key=lambda x: (scope_of[x] == 'test', x)):
        pk = packaging[ga]
        if ga in anchors or ga in hand:
            continue
        if pk == 'pom':
            note('%s:%s:%s has packaging pom: not listed' % (ga + (selected[ga],)))
            continue
        typ = 'aar' if pk == 'aar' else 'jar'
        counts[(scope_of[ga], typ)] += 1
        entries.append((ga, selected[ga], typ, scope_of[ga]))
        for ref in sorted(BROKEN.get(ga + (selected[ga],), ())):
            if args.stubs:
                write_stub(args.stubs, *ref)
                note('%s:%s:%s names %s, which Central does not serve: stand-in POM written to %s'
                     % (ga + (selected[ga],) + (':'.join(ref), args.stubs)))
            else:
                note('WARNING: Maven cannot read %s:%s:%s without %s; re-run with --stubs DIR'
                     % (ga + (selected[ga],) + (':'.join(ref),)))
    indent = re.search(r'^([ \t]*)' + re.escape(BEGIN), text, flags=re.M).group(1)
    i2, i3 = indent + '  ', indent + '    '
    lines = [indent + BEGIN]
    for (g, a), v, typ, sc in entries:
        lines += [indent + '<dependency>', '%s<groupId>%s</groupId>' % (i2, g),
                  '%s<artifactId>%s</artifactId>' % (i2, a), '%s<version>%s</version>' % (i2, v),
                  '%s<type>%s</type>' % (i2, typ)]
        if sc == 'test':
            lines.append('%s<scope>test</scope>' % i2)
        lines += ['%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                  '</exclusion></exclusions>' % i2, indent + '</dependency>']
    lines.append(indent + END)
    block = '\n'.join(lines)
    text = re.sub(r'^[ \t]*' + re.escape(BEGIN) + '.*?' + re.escape(END), lambda _: block, text,
                  count=1, flags=re.S | re.M)
    open(pom, 'w').write(text)
    print('wrote %d entries to %s: %s' % (len(entries), pom, ', '.join(
        '%s %s=%d' % (s, t, n) for (s, t), n in sorted(counts.items()))))


if __name__ == '__main__':
    main()
