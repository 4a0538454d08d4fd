// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

public final class ModConfigSpec {
    private boolean loaded;

    public void acceptConfig() {
        loaded = true;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder comment(String comment) {
            return this;
        }

        /**
         * Here and in define below, the path and bounds are ignored, so nothing is range-checked.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), defaultValue);
        }

        private <T, V extends ConfigValue<T>> V add(V value, T defaultValue) {
            value.set(defaultValue);
            ((ConfigValue<T>) value).spec = spec;
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private ModConfigSpec spec;
        private T value;

        @Override
        public T get() {
            if (!spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
