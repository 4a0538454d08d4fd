// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_ARMOR = TagKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("minecraft", "bypasses_armor"));
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("minecraft", "bypasses_invulnerability"));
}
