/*
 * Holds an optional MilStd2525C value plus any extra JSON keys in an immutable object. Jackson
 * reads it through the nested Builder: known keys go to the Optional-taking setter, unknown keys
 * go into the builder's map, then build() makes the result. Code builds it the same way through
 * builder(). When written out, an empty Optional is left out, so an instance with nothing set
 * yields only its extra keys.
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

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = Symbology.Builder.class)
public final class Symbology {
  private final Optional<MilStd2525C> milStd2525C;

  private final Map<String, Object> additionalProperties;

  private Symbology(Optional<MilStd2525C> milStd2525C, Map<String, Object> additionalProperties) {
    this.milStd2525C = milStd2525C;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return What the type of entity or object being represented is.
   */
  @JsonProperty("milStd2525C")
  public Optional<MilStd2525C> getMilStd2525C() {
    return milStd2525C;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof Symbology && equalTo((Symbology) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Only milStd2525C is compared, and hashCode uses that field alone, so two instances that differ
   * only in extra keys are equal.
   */
  private boolean equalTo(Symbology other) {
    return milStd2525C.equals(other.milStd2525C);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.milStd2525C);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    private Optional<MilStd2525C> milStd2525C = Optional.empty();

    /**
     * With an any-setter present, Jackson stores keys that have no setter here instead of dropping
     * them.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies milStd2525C only; the extra keys of other are not carried over.
     */
    public Builder from(Symbology other) {
      milStd2525C(other.getMilStd2525C());
      return this;
    }

    /**
     * <p>What the type of entity or object being represented is.</p>
     */
    @JsonSetter(value = "milStd2525C", nulls = Nulls.SKIP)
    public Builder milStd2525C(Optional<MilStd2525C> milStd2525C) {
      // Nulls.SKIP keeps a JSON null from reaching this setter, so the field stays as it was,
      // Optional.empty() on a fresh builder.
      this.milStd2525C = milStd2525C;
      return this;
    }

    public Builder milStd2525C(MilStd2525C milStd2525C) {
      // A null argument becomes Optional.empty(), which clears a value set earlier.
      this.milStd2525C = Optional.ofNullable(milStd2525C);
      return this;
    }

    public Symbology build() {
      return new Symbology(milStd2525C, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges into the entries already held rather than replacing them; for a repeated key the
      // later value wins.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
