/*
 * Checks that the committed R class holds the ids aapt assigns. It parses target/aapt-app-r/R.java
 * into a map from "type.name" to id, then walks each nested class of R by reflection. Names whose
 * ids differ are collected with aapt's hex value. Names aapt lacks must equal UNDEFINED exactly,
 * so a name newly left out or newly defined also fails.
 */
package com.pelretor.supercount;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The committed R's ids are the ones aapt gave (pinned by values/public.xml). */
public class ResourceIdsTest {
    /** R.java names these, but no code or resource uses them, so the project does not define them. */
    private static final Set<String> UNDEFINED = Set.of("color.grey", "dimen.appbar_padding", "dimen.fab_margin",
            "drawable.ic_launcher_background", "drawable.ic_launcher_foreground", "id.parentLinear",
            "layout.collection_code", "mipmap.collect_qrcode", "mipmap.ic_launcher_background",
            "mipmap.ic_launcher_foreground", "string.soft_about", "string.title_activity_main",
            "style.Theme_超级速算_tabTheme_black", "style.Theme_超级速算_tabTheme_purple");

    @Test
    public void everyDefinedResourceKeepsItsCommittedId() throws Exception {
        Map<String, Integer> aapt = new TreeMap<>();
        String type = null;
        // Matches either a nested class header, which sets the type for the fields after it, or an
        // int field with its hex value; e.g. "int title=0x7f0a0001;" under class id maps to
        // id.title.
        Matcher m = Pattern.compile("class (\\w+) \\{|int ([^=\\s]+)=(0x\\p{XDigit}+);").matcher(
                Files.readString(Paths.get("target/aapt-app-r/R.java")));
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
            } else {
                aapt.put(type + "." + m.group(2), Integer.decode(m.group(3)));
            }
        }
        Map<String, String> differ = new TreeMap<>();
        Set<String> missing = new TreeSet<>();
        for (Class<?> nested : R.class.getDeclaredClasses()) {
            for (Field field : nested.getDeclaredFields()) {
                String name = nested.getSimpleName() + "." + field.getName();
                Integer id = aapt.get(name);
                if (id == null) {
                    missing.add(name);
                } else if (id != field.getInt(null)) {
                    differ.put(name, Integer.toHexString(id));
                }
            }
        }
        assertEquals("aapt gave other ids", Map.of(), differ);
        assertEquals("not defined", UNDEFINED, missing);
    }
}
