/*
 * Declares the key of the avaritia infinity damage type, which the wolf test expects to get
 * through the bond radius in full.
 */
package committee.nova.mods.avaritia.init.registry;

import committee.nova.mods.avaritia.Const;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> INFINITY = ResourceKey.create(Registries.DAMAGE_TYPE, Const.rl("infinity"));

    private ModDamageTypes() {
    }
}
