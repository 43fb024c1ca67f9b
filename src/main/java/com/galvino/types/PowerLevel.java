/*
 * Immutable snapshot of a power source's state. It has optional Float fields for capacity,
 * remaining amount and percent remaining, and optional Double fields for voltage, current, run
 * time and consumption rate, plus a map for unrecognised JSON keys. All values enter through the
 * nested Builder, by direct calls or Jackson deserialization, and build() passes them unchanged to
 * the private constructor. No field is derived from, or checked against, another. Serialization
 * skips empty fields, and equals and hashCode compare the seven named fields but not the extra-key
 * map.
 */
package com.galvino.types;

import com.galvino.core.ObjectMappers;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT drops empty Optionals, so a reading with only voltage set is written as that single
 * key plus any extra properties.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = PowerLevel.Builder.class)
public final class PowerLevel {
    /**
     * capacity, remaining and percentRemaining are Float while the other four are Double; the
     * builder's plain setters take the matching boxed type, so capacity(100f) compiles and
     * capacity(100.0) does not.
     */
    private final Optional<Float> capacity;

    private final Optional<Float> remaining;

    /**
     * Per the getter's note this is remaining as a percent of capacity, so 30 of 120 would be 25,
     * but the class stores whatever value it is given.
     */
    private final Optional<Float> percentRemaining;

    private final Optional<Double> voltage;

    private final Optional<Double> currentAmps;

    private final Optional<Double> runTimeToEmptyMins;

    private final Optional<Double> consumptionRateLPerS;

    /**
     * Unrecognised JSON keys, held in the same map the builder filled.
     */
    private final Map<String, Object> additionalProperties;

    private PowerLevel(
            Optional<Float> capacity,
            Optional<Float> remaining,
            Optional<Float> percentRemaining,
            Optional<Double> voltage,
            Optional<Double> currentAmps,
            Optional<Double> runTimeToEmptyMins,
            Optional<Double> consumptionRateLPerS,
            Map<String, Object> additionalProperties) {
        this.capacity = capacity;
        this.remaining = remaining;
        this.percentRemaining = percentRemaining;
        this.voltage = voltage;
        this.currentAmps = currentAmps;
        this.runTimeToEmptyMins = runTimeToEmptyMins;
        this.consumptionRateLPerS = consumptionRateLPerS;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return Maximum total capacity of the battery.
     */
    @JsonProperty("capacity")
    public Optional<Float> getCapacity() {
        return capacity;
    }

    /**
     * @return Amount of energy remaining.
     */
    @JsonProperty("remaining")
    public Optional<Float> getRemaining() {
        return remaining;
    }

    /**
     * @return This is the `remaining` as a percent of `capacity`.
     */
    @JsonProperty("percentRemaining")
    public Optional<Float> getPercentRemaining() {
        return percentRemaining;
    }

    /**
     * @return Terminal voltage of the battery in volts.
     */
    @JsonProperty("voltage")
    public Optional<Double> getVoltage() {
        return voltage;
    }

    /**
     * @return Current in amps.
     */
    @JsonProperty("currentAmps")
    public Optional<Double> getCurrentAmps() {
        return currentAmps;
    }

    /**
     * @return Amount of run time left, in minutes.
     */
    @JsonProperty("runTimeToEmptyMins")
    public Optional<Double> getRunTimeToEmptyMins() {
        return runTimeToEmptyMins;
    }

    /**
     * @return Net consumption rate
     */
    @JsonProperty("consumptionRateLPerS")
    public Optional<Double> getConsumptionRateLPerS() {
        return consumptionRateLPerS;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof PowerLevel && equalTo((PowerLevel) other);
    }

    /**
     * Written back out as top-level keys beside the named fields; the returned map is the stored
     * one, so changes made through it alter this object.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Each Float or Double comparison goes through the wrapper's equals, which compares bits:
     * Float.NaN equals Float.NaN, but 0.0f and -0.0f differ, so a current of 0.0 and one of -0.0
     * make two readings unequal.
     */
    private boolean equalTo(PowerLevel other) {
        return capacity.equals(other.capacity)
                && remaining.equals(other.remaining)
                && percentRemaining.equals(other.percentRemaining)
                && voltage.equals(other.voltage)
                && currentAmps.equals(other.currentAmps)
                && runTimeToEmptyMins.equals(other.runTimeToEmptyMins)
                && consumptionRateLPerS.equals(other.consumptionRateLPerS);
    }

    @Override
    public int hashCode() {
        // Uses the same seven Optionals as equalTo, so objects that are equal get equal hash
        // codes.
        return Objects.hash(
                this.capacity,
                this.remaining,
                this.percentRemaining,
                this.voltage,
                this.currentAmps,
                this.runTimeToEmptyMins,
                this.consumptionRateLPerS);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All fields begin empty; building without setting anything gives a PowerLevel with no
     * readings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        private Optional<Float> capacity = Optional.empty();

        private Optional<Float> remaining = Optional.empty();

        private Optional<Float> percentRemaining = Optional.empty();

        private Optional<Double> voltage = Optional.empty();

        private Optional<Double> currentAmps = Optional.empty();

        private Optional<Double> runTimeToEmptyMins = Optional.empty();

        private Optional<Double> consumptionRateLPerS = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        /**
         * Private; callers start from PowerLevel.builder().
         */
        private Builder() {}

        /**
         * Copies the seven named fields only, so the other instance's extra properties stay behind
         * unless passed through additionalProperties.
         */
        public Builder from(PowerLevel other) {
            capacity(other.getCapacity());
            remaining(other.getRemaining());
            percentRemaining(other.getPercentRemaining());
            voltage(other.getVoltage());
            currentAmps(other.getCurrentAmps());
            runTimeToEmptyMins(other.getRunTimeToEmptyMins());
            consumptionRateLPerS(other.getConsumptionRateLPerS());
            return this;
        }

        /**
         * <p>Maximum total capacity of the battery.</p>
         */
        @JsonSetter(value = "capacity", nulls = Nulls.SKIP)
        public Builder capacity(Optional<Float> capacity) {
            // The Optional is stored as given; because of Nulls.SKIP a JSON null for capacity
            // leaves the prior value in place rather than clearing it.
            this.capacity = capacity;
            return this;
        }

        public Builder capacity(Float capacity) {
            // ofNullable turns a null argument into Optional.empty(), so capacity(null) clears the
            // field.
            this.capacity = Optional.ofNullable(capacity);
            return this;
        }

        /**
         * <p>Amount of energy remaining.</p>
         */
        @JsonSetter(value = "remaining", nulls = Nulls.SKIP)
        public Builder remaining(Optional<Float> remaining) {
            this.remaining = remaining;
            return this;
        }

        public Builder remaining(Float remaining) {
            this.remaining = Optional.ofNullable(remaining);
            return this;
        }

        /**
         * <p>This is the `remaining` as a percent of `capacity`.</p>
         */
        @JsonSetter(value = "percentRemaining", nulls = Nulls.SKIP)
        public Builder percentRemaining(Optional<Float> percentRemaining) {
            this.percentRemaining = percentRemaining;
            return this;
        }

        public Builder percentRemaining(Float percentRemaining) {
            // Not recalculated when remaining or capacity changes; setting remaining(30f) and
            // capacity(120f) alone leaves percentRemaining empty.
            this.percentRemaining = Optional.ofNullable(percentRemaining);
            return this;
        }

        /**
         * <p>Terminal voltage of the battery in volts.</p>
         */
        @JsonSetter(value = "voltage", nulls = Nulls.SKIP)
        public Builder voltage(Optional<Double> voltage) {
            this.voltage = voltage;
            return this;
        }

        public Builder voltage(Double voltage) {
            // As with every plain setter here, null becomes empty rather than a stored null.
            this.voltage = Optional.ofNullable(voltage);
            return this;
        }

        /**
         * <p>Current in amps.</p>
         */
        @JsonSetter(value = "currentAmps", nulls = Nulls.SKIP)
        public Builder currentAmps(Optional<Double> currentAmps) {
            this.currentAmps = currentAmps;
            return this;
        }

        public Builder currentAmps(Double currentAmps) {
            this.currentAmps = Optional.ofNullable(currentAmps);
            return this;
        }

        /**
         * <p>Amount of run time left, in minutes.</p>
         */
        @JsonSetter(value = "runTimeToEmptyMins", nulls = Nulls.SKIP)
        public Builder runTimeToEmptyMins(Optional<Double> runTimeToEmptyMins) {
            // runTimeToEmptyMins is a separate reading, not computed from remaining and current.
            this.runTimeToEmptyMins = runTimeToEmptyMins;
            return this;
        }

        public Builder runTimeToEmptyMins(Double runTimeToEmptyMins) {
            this.runTimeToEmptyMins = Optional.ofNullable(runTimeToEmptyMins);
            return this;
        }

        /**
         * <p>Net consumption rate</p>
         */
        @JsonSetter(value = "consumptionRateLPerS", nulls = Nulls.SKIP)
        public Builder consumptionRateLPerS(Optional<Double> consumptionRateLPerS) {
            // No unit conversion takes place; the value passes through to serialization as
            // supplied.
            this.consumptionRateLPerS = consumptionRateLPerS;
            return this;
        }

        public Builder consumptionRateLPerS(Double consumptionRateLPerS) {
            this.consumptionRateLPerS = Optional.ofNullable(consumptionRateLPerS);
            return this;
        }

        /**
         * Passes the builder's own extra-property map into the new object, so entries added to
         * this builder after build() show up in the earlier PowerLevel as well.
         */
        public PowerLevel build() {
            return new PowerLevel(
                    capacity,
                    remaining,
                    percentRemaining,
                    voltage,
                    currentAmps,
                    runTimeToEmptyMins,
                    consumptionRateLPerS,
                    additionalProperties);
        }

        public Builder additionalProperty(String key, Object value) {
            // Putting a key that already exists overwrites its value.
            this.additionalProperties.put(key, value);
            return this;
        }

        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            // putAll copies the argument's entries in, overwriting equal keys; a null argument
            // throws NullPointerException.
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
