/*
 * Immutable value holding up to six optional transponder fields (three integer codes, a mode 4
 * interrogation response, and mode 5 and mode S details), plus any unrecognized JSON properties.
 * Jackson reads it through the nested Builder, whose setters are bound to the JSON keys. It writes
 * it through the annotated getters, and the any-getter flattens the extra properties back into the
 * same JSON object. Instances come only from builder() followed by build(). from() loads an
 * existing instance's six fields into a builder so a modified copy can be made. Equality and
 * hashing cover the six fields but not the extra properties.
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
 * NON_ABSENT makes Jackson omit null fields and empty Optionals. A value built with only mode3 set
 * therefore serializes with just the mode3 key plus any extra properties.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = TransponderCodes.Builder.class
)
public final class TransponderCodes {
    private final Optional<Integer> mode1;

    private final Optional<Integer> mode2;

    private final Optional<Integer> mode3;

    private final Optional<TransponderCodesMode4InterrogationResponse> mode4InterrogationResponse;

    private final Optional<Mode5> mode5;

    private final Optional<ModeS> modeS;

    /**
     * Holds JSON properties that matched no known key. The any-getter below writes them back out
     * as top-level keys beside the named fields.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Private so that construction goes through the Builder. Values are stored as given, with no
     * checks.
     */
    private TransponderCodes(
            Optional<Integer> mode1,
            Optional<Integer> mode2,
            Optional<Integer> mode3,
            Optional<TransponderCodesMode4InterrogationResponse> mode4InterrogationResponse,
            Optional<Mode5> mode5,
            Optional<ModeS> modeS,
            Map<String, Object> additionalProperties
    ) {
        this.mode1 = mode1;
        this.mode2 = mode2;
        this.mode3 = mode3;
        this.mode4InterrogationResponse = mode4InterrogationResponse;
        this.mode5 = mode5;
        this.modeS = modeS;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return The mode 1 transponder code
     */
    @JsonProperty("mode1")
    public Optional<Integer> getMode1() {
        return mode1;
    }

    /**
     * @return The mode 2 transponder code
     */
    @JsonProperty("mode2")
    public Optional<Integer> getMode2() {
        return mode2;
    }

    /**
     * @return The mode 3 transponder code
     */
    @JsonProperty("mode3")
    public Optional<Integer> getMode3() {
        return mode3;
    }

    /**
     * @return The mode 4 interrogation response
     */
    @JsonProperty("mode4InterrogationResponse")
    public Optional<TransponderCodesMode4InterrogationResponse> getMode4InterrogationResponse() {
        return mode4InterrogationResponse;
    }

    /**
     * @return The mode 5 transponder code
     */
    @JsonProperty("mode5")
    public Optional<Mode5> getMode5() {
        return mode5;
    }

    /**
     * @return The mode S transponder code
     */
    @JsonProperty("modeS")
    public Optional<ModeS> getModeS() {
        return modeS;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, so equals returns false instead of throwing.
        return other instanceof TransponderCodes && equalTo((TransponderCodes) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Compares the six Optionals pairwise and leaves out additionalProperties. Two instances that
     * differ only in extra JSON keys are therefore equal.
     */
    private boolean equalTo(TransponderCodes other) {
        return mode1.equals(other.mode1)
                && mode2.equals(other.mode2)
                && mode3.equals(other.mode3)
                && mode4InterrogationResponse.equals(other.mode4InterrogationResponse)
                && mode5.equals(other.mode5)
                && modeS.equals(other.modeS);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes exactly the six fields that equalTo compares, which keeps hashCode consistent
        // with equals.
        return Objects.hash(this.mode1, this.mode2, this.mode3, this.mode4InterrogationResponse, this.mode5, this.modeS);
    }

    @java.lang.Override
    public String toString() {
        // Delegates to the shared ObjectMappers helper, so the text is whatever that helper
        // produces for this object.
        return ObjectMappers.stringify(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * ignoreUnknown stops unknown keys from failing deserialization. Together with the any-setter
     * map below, such keys are collected instead of dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Builder {
        /**
         * Every field starts empty, so any mode not supplied by the caller or the JSON stays
         * absent after build.
         */
        private Optional<Integer> mode1 = Optional.empty();

        private Optional<Integer> mode2 = Optional.empty();

        private Optional<Integer> mode3 = Optional.empty();

        private Optional<TransponderCodesMode4InterrogationResponse> mode4InterrogationResponse = Optional.empty();

        private Optional<Mode5> mode5 = Optional.empty();

        private Optional<ModeS> modeS = Optional.empty();

        /**
         * Jackson routes each unmatched JSON key and its value into this map through the
         * annotation on the field.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        /**
         * Copies only the six named fields; the extra properties of other are not carried over.
         * Call additionalProperties(other.getAdditionalProperties()) as well if they must be kept.
         */
        public Builder from(TransponderCodes other) {
            mode1(other.getMode1());
            mode2(other.getMode2());
            mode3(other.getMode3());
            mode4InterrogationResponse(other.getMode4InterrogationResponse());
            mode5(other.getMode5());
            modeS(other.getModeS());
            return this;
        }

        /**
         * <p>The mode 1 transponder code</p>
         */
        @JsonSetter(value = "mode1", nulls = Nulls.SKIP)
        public Builder mode1(Optional<Integer> mode1) {
            // With Nulls.SKIP, a JSON null for mode1 never reaches this setter, so the field keeps
            // its previous value, which is empty by default.
            this.mode1 = mode1;
            return this;
        }

        public Builder mode1(Integer mode1) {
            // Overload for plain values. A null Integer becomes Optional.empty(), so mode1(null)
            // clears the field.
            this.mode1 = Optional.ofNullable(mode1);
            return this;
        }

        /**
         * <p>The mode 2 transponder code</p>
         */
        @JsonSetter(value = "mode2", nulls = Nulls.SKIP)
        public Builder mode2(Optional<Integer> mode2) {
            this.mode2 = mode2;
            return this;
        }

        public Builder mode2(Integer mode2) {
            this.mode2 = Optional.ofNullable(mode2);
            return this;
        }

        /**
         * <p>The mode 3 transponder code</p>
         */
        @JsonSetter(value = "mode3", nulls = Nulls.SKIP)
        public Builder mode3(Optional<Integer> mode3) {
            this.mode3 = mode3;
            return this;
        }

        public Builder mode3(Integer mode3) {
            this.mode3 = Optional.ofNullable(mode3);
            return this;
        }

        /**
         * <p>The mode 4 interrogation response</p>
         */
        @JsonSetter(value = "mode4InterrogationResponse", nulls = Nulls.SKIP)
        public Builder mode4InterrogationResponse(Optional<TransponderCodesMode4InterrogationResponse> mode4InterrogationResponse) {
            this.mode4InterrogationResponse = mode4InterrogationResponse;
            return this;
        }

        /**
         * Takes either a shared constant or an instance returned by valueOf, including one tagged
         * UNKNOWN. A null argument clears the field.
         */
        public Builder mode4InterrogationResponse(TransponderCodesMode4InterrogationResponse mode4InterrogationResponse) {
            this.mode4InterrogationResponse = Optional.ofNullable(mode4InterrogationResponse);
            return this;
        }

        /**
         * <p>The mode 5 transponder code</p>
         */
        @JsonSetter(value = "mode5", nulls = Nulls.SKIP)
        public Builder mode5(Optional<Mode5> mode5) {
            this.mode5 = mode5;
            return this;
        }

        public Builder mode5(Mode5 mode5) {
            this.mode5 = Optional.ofNullable(mode5);
            return this;
        }

        /**
         * <p>The mode S transponder code</p>
         */
        @JsonSetter(value = "modeS", nulls = Nulls.SKIP)
        public Builder modeS(Optional<ModeS> modeS) {
            this.modeS = modeS;
            return this;
        }

        public Builder modeS(ModeS modeS) {
            this.modeS = Optional.ofNullable(modeS);
            return this;
        }

        public TransponderCodes build() {
            // Performs no validation: any mix of present and absent fields is accepted, including
            // all six absent.
            return new TransponderCodes(
                    mode1,
                    mode2,
                    mode3,
                    mode4InterrogationResponse,
                    mode5,
                    modeS,
                    additionalProperties);
        }

        /**
         * Adds one extra property; a repeated key overwrites the earlier value.
         */
        public Builder additionalProperty(String key, Object value) {
            this.additionalProperties.put(key, value);
            return this;
        }

        /**
         * Merges the given map into the existing extras with putAll. Entries with matching keys
         * are replaced and the others are kept. A null map throws NullPointerException.
         */
        public Builder additionalProperties(Map<String, Object> additionalProperties) {
            this.additionalProperties.putAll(additionalProperties);
            return this;
        }
    }
}
