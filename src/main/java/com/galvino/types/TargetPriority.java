/*
 * Records whether an entity is a high value target, a threat, or neither, by holding two optional
 * parts plus any extra JSON keys in an immutable object. Jackson builds it through the nested
 * Builder: known keys go to the Optional-taking setters, unknown keys go into the builder's map,
 * and build() makes the result. When written out, a part left empty is omitted, so neither set
 * serializes to just the extra keys.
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
@JsonDeserialize(builder = TargetPriority.Builder.class)
public final class TargetPriority {
  private final Optional<HighValueTarget> highValueTarget;

  private final Optional<Threat> threat;

  private final Map<String, Object> additionalProperties;

  private TargetPriority(Optional<HighValueTarget> highValueTarget, Optional<Threat> threat,
      Map<String, Object> additionalProperties) {
    this.highValueTarget = highValueTarget;
    this.threat = threat;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return entity is high value target (if one of this oneOf is not defined, entity is not)
   */
  @JsonProperty("highValueTarget")
  public Optional<HighValueTarget> getHighValueTarget() {
    return highValueTarget;
  }

  /**
   * @return entity is threat (if one of this oneOf is not defined, entity is not)
   */
  @JsonProperty("threat")
  public Optional<Threat> getThreat() {
    return threat;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof TargetPriority && equalTo((TargetPriority) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(TargetPriority other) {
    // Each Optional compares its contained value with that value's own equals, and hashCode
    // combines the same two fields.
    return highValueTarget.equals(other.highValueTarget) && threat.equals(other.threat);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.highValueTarget, this.threat);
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
    private Optional<HighValueTarget> highValueTarget = Optional.empty();

    private Optional<Threat> threat = Optional.empty();

    /**
     * Incoming keys with no matching setter are stored here by the any-setter.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private Builder() {
    }

    /**
     * Copies both parts but not the extra keys of other.
     */
    public Builder from(TargetPriority other) {
      highValueTarget(other.getHighValueTarget());
      threat(other.getThreat());
      return this;
    }

    /**
     * <p>entity is high value target (if one of this oneOf is not defined, entity is not)</p>
     */
    @JsonSetter(value = "highValueTarget", nulls = Nulls.SKIP)
    public Builder highValueTarget(Optional<HighValueTarget> highValueTarget) {
      // Nulls.SKIP keeps "highValueTarget": null from calling this method, so the builder's value
      // is left as it was.
      this.highValueTarget = highValueTarget;
      return this;
    }

    public Builder highValueTarget(HighValueTarget highValueTarget) {
      // A null argument becomes Optional.empty(), which clears a part set before.
      this.highValueTarget = Optional.ofNullable(highValueTarget);
      return this;
    }

    /**
     * <p>entity is threat (if one of this oneOf is not defined, entity is not)</p>
     */
    @JsonSetter(value = "threat", nulls = Nulls.SKIP)
    public Builder threat(Optional<Threat> threat) {
      // Like highValueTarget, a JSON null for "threat" is skipped rather than applied.
      this.threat = threat;
      return this;
    }

    public Builder threat(Threat threat) {
      this.threat = Optional.ofNullable(threat);
      return this;
    }

    /**
     * Keeps whatever combination was set: both parts, one, or neither all reach the constructor as
     * they are.
     */
    public TargetPriority build() {
      return new TargetPriority(highValueTarget, threat, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges into the existing entries; a repeated key keeps the later value.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
