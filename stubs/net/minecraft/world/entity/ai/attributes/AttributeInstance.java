// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.defaultValue();
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public boolean removeModifier(Identifier id) {
        return modifiers.remove(id) != null;
    }

    public AttributeModifier getModifier(Identifier id) {
        return modifiers.get(id);
    }

    public double getValue() {
        double added = 0.0;
        double multiplied = 0.0;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                added += modifier.amount();
            } else {
                multiplied += modifier.amount();
            }
        }
        // This is not clamped to the attribute's range, unlike Minecraft. For example, base 20
        // with an ADD_MULTIPLIED_BASE of 0.5 gives 30.
        return (baseValue + added) * (1.0 + multiplied);
    }
}
