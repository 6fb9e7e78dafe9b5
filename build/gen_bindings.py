#!/usr/bin/env python3
"""Writes the data-binding classes that the Android Gradle plugin would generate.

For every layout that DataBinderMapperImpl maps ("layout/<name>_0"), it writes the abstract
com.sg.draletia.databinding.<Name>Binding, with a public final field per view that has an id, and
<Name>BindingImpl, which finds those views by id. An <include> with an id becomes the included
layout's binding. Usage: gen_bindings.py <DataBinderMapperImpl.java> <layout dir> <output dir>
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
PACKAGE = 'com.sg.draletia'
VIEW_PACKAGE = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper=False):
    parts = name.split('_')
    text = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return text[:1].upper() + text[1:] if upper else text


def view_class(tag):
    if '.' in tag:
        return tag
    return VIEW_PACKAGE.get(tag, 'android.widget') + '.' + tag


def fields_of(path):
    """(field name, type, id name, included layout or None) for each view with an id."""
    found, seen = [], set()
    for element in ET.parse(path).getroot().iter():
        view_id = element.get(ANDROID + 'id', '')
        match = re.match(r'@\+?id/(\w+)$', view_id)
        if not match or match.group(1) in seen:
            continue
        seen.add(match.group(1))
        if element.tag == 'include':
            included = element.get('layout').split('/')[-1]
            found.append((camel(match.group(1)), camel(included, True) + 'Binding', match.group(1), included))
        else:
            found.append((camel(match.group(1)), view_class(element.tag), match.group(1), None))
    return found


def write(out, name, fields):
    cls = camel(name, True) + 'Binding'
    params = ''.join(f', {t} {f}' for f, t, _, _ in fields)
    with open(os.path.join(out, cls + '.java'), 'w') as f:
        f.write(f'package {PACKAGE}.databinding;\n\nimport android.view.View;\n'
                'import androidx.databinding.ViewDataBinding;\n\n'
                f'public abstract class {cls} extends ViewDataBinding {{\n')
        f.writelines(f'    public final {t} {n};\n' for n, t, _, _ in fields)
        f.write(f'\n    protected {cls}(Object component, View root, int localFieldCount{params}) {{\n'
                '        super(component, root, localFieldCount);\n')
        f.writelines(f'        this.{n} = {n};\n' for n, _, _, _ in fields)
        f.write('    }\n}\n')
    args = ''.join(
        f',\n                ({t}) androidx.databinding.DataBindingUtil.bind(root.findViewById({PACKAGE}.R.id.{i}))'
        if inc else f',\n                ({t}) root.findViewById({PACKAGE}.R.id.{i})'
        for _, t, i, inc in fields)
    with open(os.path.join(out, cls + 'Impl.java'), 'w') as f:
        f.write(f'package {PACKAGE}.databinding;\n\nimport android.view.View;\n'
                'import androidx.databinding.DataBindingComponent;\n\n'
                f'public class {cls}Impl extends {cls} {{\n'
                f'    public {cls}Impl(DataBindingComponent component, View root) {{\n'
                f'        super(component, root, 0{args});\n'
                '        root.setTag(null);\n        setRootTag(root);\n        invalidateAll();\n    }\n\n'
                '    @Override\n    public boolean setVariable(int variableId, Object variable) {\n'
                '        return false;\n    }\n\n'
                '    @Override\n    public void invalidateAll() {\n        requestRebind();\n    }\n\n'
                '    @Override\n    public boolean hasPendingBindings() {\n        return false;\n    }\n\n'
                '    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n'
                '        return false;\n    }\n\n'
                '    @Override\n    protected void executeBindings() {\n    }\n}\n')


def main(mapper, layouts, root):
    out = os.path.join(root, *PACKAGE.split('.'), 'databinding')
    os.makedirs(out, exist_ok=True)
    names = sorted(set(re.findall(r'"layout/(\w+)_0"', open(mapper).read())))
    for name in names:
        write(out, name, fields_of(os.path.join(layouts, name + '.xml')))
    # The loader that DataBindingUtil instantiates by name hands on to the app's mapper.
    base = os.path.join(root, 'androidx', 'databinding')
    os.makedirs(base, exist_ok=True)
    with open(os.path.join(base, 'DataBinderMapperImpl.java'), 'w') as f:
        f.write('package androidx.databinding;\n\n'
                'public class DataBinderMapperImpl extends MergedDataBinderMapper {\n'
                '    DataBinderMapperImpl() {\n'
                f'        addMapper(new {PACKAGE}.DataBinderMapperImpl());\n    }}\n}}\n')
    with open(os.path.join(base, 'DataBindingComponent.java'), 'w') as f:
        f.write('package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n')


if __name__ == '__main__':
    main(*sys.argv[1:4])
