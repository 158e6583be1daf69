/*
 * Stands in for ARouter's class lookup under Robolectric. For a package name, it collects the
 * fully qualified names of classes that sit directly in that package. It looks in every class-path
 * root the test class loader reports for the package, whether that root is a directory or a jar.
 */
package com.dordalia.snow.health.support;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its route tables by scanning the app's dex, which a JVM run has not. This shadow
 * lists the classes of the package from the class path instead, so the checked-in tables load.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources gives one URL per class-path root that holds the package, so classes split
        // between output directories and jars are all found.
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles returns null when the URL is not a listable directory; that root is
                // skipped rather than failing the lookup.
                if (files == null) continue;
                for (File f : files) {
                    if (f.getName().endsWith(".class")) {
                        // Removes the six characters of ".class", so "Foo.class" becomes
                        // packageName + ".Foo". Subdirectories are never entered, because only
                        // files are named with that suffix.
                        names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String n = entries.nextElement().getName();
                    // Keeps only entries directly in the package: after the prefix "a/b/" there
                    // must be no further slash, so "a/b/C.class" is kept and "a/b/d/E.class" is
                    // dropped.
                    if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // A set, so a class found in two roots is listed once; an unknown package gives an empty
        // set.
        return names;
    }
}
