// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent HARNESS_EQUIP = new SoundEvent("harness_equip");
    public static final SoundEvent NOTE_BLOCK_BASS = new SoundEvent("note_block_bass");
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent("beacon_activate");
    public static final SoundEvent VILLAGER_NO = new SoundEvent("villager_no");
    public static final SoundEvent SHIELD_BLOCK = new SoundEvent("shield_block");
    public static final SoundEvent TOTEM_USE = new SoundEvent("totem_use");
}
