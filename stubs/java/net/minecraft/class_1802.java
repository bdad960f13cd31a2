// Stand-in for Minecraft's Items (class_1802; host, not served): the items jalvedor names, plus air for empty stacks.
package net.minecraft;

/**
 * Plain unregistered objects, unlike Minecraft's registered items, so they carry no id or
 * settings.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792(), // air
            field_33400 = new class_1792(), field_33402 = new class_1792(), field_33401 = new class_1792(),
            field_8620 = new class_1792(), field_8695 = new class_1792(), field_27022 = new class_1792(),
            field_8599 = new class_1792(), field_29020 = new class_1792(), field_8775 = new class_1792(),
            field_29019 = new class_1792(), field_27018 = new class_1792(), field_29211 = new class_1792(),
            field_22019 = new class_1792(), field_22021 = new class_1792(), field_8702 = new class_1792(),
            field_8155 = new class_1792(), field_20412 = new class_1792(), field_20391 = new class_1792(),
            field_29025 = new class_1792(), field_28866 = new class_1792(), field_8858 = new class_1792(),
            field_8280 = new class_1792(), field_8200 = new class_1792(), field_8696 = new class_1792(),
            field_8621 = new class_1792(), field_8328 = new class_1792(), field_8729 = new class_1792();

    private class_1802() {}
}
