/*
 * Holds the mod id and makes identifiers in that namespace, so rl("infinity") names path infinity
 * under avaritia.
 */
package committee.nova.mods.avaritia;

import net.minecraft.resources.Identifier;

public final class Const {
    public static final String MOD_ID = "avaritia";

    private Const() {
    }

    public static Identifier rl(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
