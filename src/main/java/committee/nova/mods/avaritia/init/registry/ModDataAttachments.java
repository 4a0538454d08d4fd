/*
 * Registers three data attachment types through a deferred register that ModMain hooks to the mod
 * bus, so each Supplier resolves only after registration. Each default factory returns the
 * record's EMPTY value: no owner, zero shield and cooldown ends, and a bond cooldown of 0, so the
 * bond is ready at once.
 */
package committee.nova.mods.avaritia.init.registry;

import committee.nova.mods.avaritia.Const;
import committee.nova.mods.avaritia.common.component.HarnessOwner;
import committee.nova.mods.avaritia.common.component.HarnessShieldState;
import committee.nova.mods.avaritia.common.component.WolfArmorState;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModDataAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Const.MOD_ID);

    /**
     * getExistingDataOrNull, which the tests use after mounting, gives null until a value is
     * stored, while getData would return this EMPTY default.
     */
    public static final Supplier<AttachmentType<HarnessOwner>> HARNESS_OWNER = ATTACHMENT_TYPES.register("harness_owner", () -> AttachmentType.builder(() -> HarnessOwner.EMPTY).build());
    public static final Supplier<AttachmentType<HarnessShieldState>> HARNESS_SHIELD = ATTACHMENT_TYPES.register("harness_shield", () -> AttachmentType.builder(() -> HarnessShieldState.EMPTY).build());
    public static final Supplier<AttachmentType<WolfArmorState>> WOLF_ARMOR_STATE = ATTACHMENT_TYPES.register("wolf_armor_state", () -> AttachmentType.builder(() -> WolfArmorState.EMPTY).build());

    private ModDataAttachments() {
    }
}
