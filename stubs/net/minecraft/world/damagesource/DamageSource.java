// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(ResourceKey<DamageType> type, TagKey<DamageType>... tags) {
        this.type = type;
        this.tags = Set.of(tags);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
