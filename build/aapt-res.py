#!/usr/bin/env python3
"""Rewrites an AAR's res/values*/ files into the forms Debian's aapt (aapt 1) reads:
<id name> becomes <item type="id">, a dimen in per cent an item of format fraction, <macro> definitions are inlined where @macro/ names them,
an attr named twice in one declare-styleable is kept once (a framework attr without a
format; one newer than Debian's framework is left out), and an @id/ that a layout names before it declares it becomes @+id/.  Usage: aapt-res.py RES_DIR"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

res = sys.argv[1]
# framework attrs newer than Debian's framework-res (API 29); android.sh aliases their R fields
NEWER_FRAMEWORK_ATTRS = {'android:lStar'}
files = glob.glob(os.path.join(res, 'values*', '*.xml'))
ET.register_namespace('xliff', 'urn:oasis:names:tc:xliff:document:1.2')
trees, macros = {}, {}
for f in files:
    tree = ET.parse(f)
    root = tree.getroot()
    for el in list(root):
        if el.tag == 'macro':
            macros[el.get('name')] = (el.text or '').strip()
            root.remove(el)
        elif el.tag == 'id':
            el.tag = 'item'
            el.set('type', 'id')
        elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        elif el.tag == 'declare-styleable':
            seen = set()
            for attr in list(el):
                if attr.get('name') in seen:
                    el.remove(attr)
                elif attr.get('name') in NEWER_FRAMEWORK_ATTRS:
                    el.remove(attr)
                elif attr.get('name', '').startswith('android:'):
                    attr.attrib.pop('format', None)
                seen.add(attr.get('name'))
    trees[f] = tree

def inline(text):
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

for f, tree in trees.items():
    for el in tree.iter():
        if el.text and '@macro/' in el.text:
            el.text = inline(el.text)
    tree.write(f, encoding='utf-8', xml_declaration=True)

for f in glob.glob(os.path.join(res, '*', '*.xml')):
    if f in trees:
        continue
    text = open(f, encoding='utf-8').read()
    new = inline(text).replace('="@id/', '="@+id/')
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
