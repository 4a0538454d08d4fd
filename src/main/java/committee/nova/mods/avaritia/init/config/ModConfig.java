/*
 * Builds the common config spec that ModMain registers: each define adds a key with its default
 * and range to the shared builder, and values are read through get(). Times are in seconds, and
 * the tests expect the 10-second shield default to end after 200 ticks, twenty a second.
 */
package committee.nova.mods.avaritia.init.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue neutronHarnessShieldDurationSeconds = BUILDER
            .comment("Shield duration in seconds.")
            .defineInRange("neutronHarnessShieldDurationSeconds", 10, 1, 3600);
    /**
     * While cooling down, the shield test expects a second openShield to be refused with a bass
     * note.
     */
    public static final ModConfigSpec.IntValue neutronHarnessShieldCooldownSeconds = BUILDER
            .comment("Shield cooldown in seconds.")
            .defineInRange("neutronHarnessShieldCooldownSeconds", 30, 1, 3600);
    /**
     * With the default 6, the shield test expects a wolf three blocks from the rider to be
     * covered.
     */
    public static final ModConfigSpec.DoubleValue neutronHarnessShieldRadius = BUILDER
            .comment("Shield radius in blocks.")
            .defineInRange("neutronHarnessShieldRadius", 6.0, 0.0, 64.0);
    /**
     * The fraction of damage removed: with 0.75 an 8-point hit costs the ghast 2, taking it from
     * 20 to the 18 the tests expect.
     */
    public static final ModConfigSpec.DoubleValue neutronHarnessGhastDamageReduction = BUILDER
            .comment("Damage cut for a harnessed ghast.")
            .defineInRange("neutronHarnessGhastDamageReduction", 0.75, 0.0, 1.0);
    /**
     * With 0.5 a 10-point hit in water costs 5; out of water the full 10 applies in the tests.
     */
    public static final ModConfigSpec.DoubleValue neutronNautilusWaterDamageReduction = BUILDER
            .comment("Damage cut for an armoured nautilus in water.")
            .defineInRange("neutronNautilusWaterDamageReduction", 0.5, 0.0, 1.0);
    /**
     * Added as a multiple of base speed: 0.7 × (1 + 0.5) gives the 1.05 the tests expect.
     */
    public static final ModConfigSpec.DoubleValue neutronNautilusSpeedBonus = BUILDER
            .comment("Nautilus speed bonus, times its base speed.")
            .defineInRange("neutronNautilusSpeedBonus", 0.5, 0.0, 10.0);
    /**
     * When false, the tests expect a wolf inside the bond radius to take ordinary damage in full.
     */
    public static final ModConfigSpec.BooleanValue neutronWolfArmorEnabled = BUILDER
            .comment("Whether wolf armour works.")
            .define("neutronWolfArmorEnabled", true);
    public static final ModConfigSpec.DoubleValue neutronWolfBondRadius = BUILDER
            .comment("Owner distance within which the wolf takes no damage.")
            .defineInRange("neutronWolfBondRadius", 4.0, 0.0, 64.0);
    public static final ModConfigSpec.DoubleValue neutronWolfMaxRange = BUILDER
            .comment("Owner distance from which the wolf's damage cut is lowest.")
            .defineInRange("neutronWolfMaxRange", 12.0, 0.0, 256.0);
    /**
     * With these three defaults the tests expect a wolf eight blocks off, halfway from 4 to 12, to
     * lose 2.5 of 10 points, a 0.75 cut halfway between full and this 0.5 floor; with no owner the
     * floor applies.
     */
    public static final ModConfigSpec.DoubleValue neutronWolfMinReduction = BUILDER
            .comment("How far the wolf's damage cut falls at max range.")
            .defineInRange("neutronWolfMinReduction", 0.5, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue neutronWolfHaxReduction = BUILDER
            .comment("Wolf's damage cut against armour-bypassing damage.")
            .defineInRange("neutronWolfHaxReduction", 0.5, 0.0, 1.0);
    /**
     * Spent from the 500-point wolf armour per save; with 3 points left against a cost of 5 the
     * tests expect the wolf to die.
     */
    public static final ModConfigSpec.IntValue neutronWolfTotemDurabilityCost = BUILDER
            .comment("Durability a totem save costs.")
            .defineInRange("neutronWolfTotemDurabilityCost", 5, 0, 500);
    /**
     * At 0, WolfArmorState.isBondReady is true again on the same tick, since gameTime + 0 is not
     * above gameTime.
     */
    public static final ModConfigSpec.IntValue neutronWolfBondCooldownSeconds = BUILDER
            .comment("Seconds before the wolf takes another lethal hit for its owner.")
            .defineInRange("neutronWolfBondCooldownSeconds", 30, 0, 3600);
    /**
     * Added to max health: the tests expect a 20-health wolf to reach 40.
     */
    public static final ModConfigSpec.DoubleValue neutronWolfHealthBonus = BUILDER
            .comment("Max health an armoured wolf gains.")
            .defineInRange("neutronWolfHealthBonus", 20.0, 0.0, 1024.0);

    /**
     * Must follow every define: static fields initialise in textual order, so a value defined
     * after build() would be missing from SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ModConfig() {
    }
}
