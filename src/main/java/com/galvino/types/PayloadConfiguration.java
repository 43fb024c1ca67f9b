/*
 * Immutable, all-optional settings for a payload: a capability id, a quantity, a list of effective
 * environments, an operational state, a free-text description and any unknown JSON properties. No
 * field is required, so the Builder has no stages and build can run at any time. Each field has
 * two setters: an Optional overload that Jackson uses, with JSON nulls skipped, and a plain
 * overload that wraps its argument with Optional.ofNullable. The getters carry camelCase JSON
 * names. Equality and hashing cover the five declared fields only.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * NON_ABSENT omits empty Optionals, so fields that were never set do not appear in the serialized
 * JSON at all.
 */
@JsonInclude(value = JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(builder = PayloadConfiguration.Builder.class)
public final class PayloadConfiguration {
  private final Optional<String> capabilityId;

  private final Optional<Integer> quantity;

  /**
   * An empty Optional means the list is absent, while Optional.of of an empty list is present and
   * is still written out as [] under NON_ABSENT.
   */
  private final Optional<List<PayloadConfigurationEffectiveEnvironmentItem>> effectiveEnvironment;

  private final Optional<PayloadConfigurationPayloadOperationalState> payloadOperationalState;

  private final Optional<String> payloadDescription;

  /**
   * Holds the Builder's own map; build hands it over without copying.
   */
  private final Map<String, Object> additionalProperties;

  private PayloadConfiguration(
      Optional<String> capabilityId,
      Optional<Integer> quantity,
      Optional<List<PayloadConfigurationEffectiveEnvironmentItem>> effectiveEnvironment,
      Optional<PayloadConfigurationPayloadOperationalState> payloadOperationalState,
      Optional<String> payloadDescription,
      Map<String, Object> additionalProperties) {
    this.capabilityId = capabilityId;
    this.quantity = quantity;
    this.effectiveEnvironment = effectiveEnvironment;
    this.payloadOperationalState = payloadOperationalState;
    this.payloadDescription = payloadDescription;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("capabilityId")
  public Optional<String> getCapabilityId() {
    return capabilityId;
  }

  @JsonProperty("quantity")
  public Optional<Integer> getQuantity() {
    return quantity;
  }

  @JsonProperty("effectiveEnvironment")
  public Optional<List<PayloadConfigurationEffectiveEnvironmentItem>> getEffectiveEnvironment() {
    return effectiveEnvironment;
  }

  @JsonProperty("payloadOperationalState")
  public Optional<PayloadConfigurationPayloadOperationalState> getPayloadOperationalState() {
    return payloadOperationalState;
  }

  @JsonProperty("payloadDescription")
  public Optional<String> getPayloadDescription() {
    return payloadDescription;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof PayloadConfiguration && equalTo((PayloadConfiguration) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Optional.equals compares the wrapped values, and List.equals is order-sensitive, so
   * [ENVIRONMENT_AIR, ENVIRONMENT_LAND] and [ENVIRONMENT_LAND, ENVIRONMENT_AIR] make two unequal
   * configurations. Additional properties are ignored.
   */
  private boolean equalTo(PayloadConfiguration other) {
    return capabilityId.equals(other.capabilityId)
        && quantity.equals(other.quantity)
        && effectiveEnvironment.equals(other.effectiveEnvironment)
        && payloadOperationalState.equals(other.payloadOperationalState)
        && payloadDescription.equals(other.payloadDescription);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equalTo compares, keeping hashCode consistent with equals.
    return Objects.hash(this.capabilityId, this.quantity, this.effectiveEnvironment, this.payloadOperationalState, this.payloadDescription);
  }

  @Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unknown keys are not errors; the any-setter field collects them instead.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder {
    private Optional<String> capabilityId = Optional.empty();

    private Optional<Integer> quantity = Optional.empty();

    private Optional<List<PayloadConfigurationEffectiveEnvironmentItem>> effectiveEnvironment = Optional.empty();

    private Optional<PayloadConfigurationPayloadOperationalState> payloadOperationalState = Optional.empty();

    private Optional<String> payloadDescription = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies the five declared fields, replacing whatever this builder already held; the other
     * instance's additional properties are not carried over.
     */
    public Builder from(PayloadConfiguration other) {
      capabilityId(other.getCapabilityId());
      quantity(other.getQuantity());
      effectiveEnvironment(other.getEffectiveEnvironment());
      payloadOperationalState(other.getPayloadOperationalState());
      payloadDescription(other.getPayloadDescription());
      return this;
    }

    /**
     * Nulls.SKIP means a JSON null leaves capabilityId at its current value, which is empty on a
     * fresh builder, instead of storing a null Optional.
     */
    @JsonSetter(
        value = "capabilityId",
        nulls = Nulls.SKIP
    )
    public Builder capabilityId(Optional<String> capabilityId) {
      this.capabilityId = capabilityId;
      return this;
    }

    /**
     * Calling capabilityId(null) with a bare null literal does not compile, because it matches
     * both overloads equally well. A typed null String reaches this overload and clears the field
     * to empty.
     */
    public Builder capabilityId(String capabilityId) {
      this.capabilityId = Optional.ofNullable(capabilityId);
      return this;
    }

    @JsonSetter(
        value = "quantity",
        nulls = Nulls.SKIP
    )
    public Builder quantity(Optional<Integer> quantity) {
      this.quantity = quantity;
      return this;
    }

    /**
     * No range check is made, so 0 and negative quantities are stored as given, and a null Integer
     * becomes empty.
     */
    public Builder quantity(Integer quantity) {
      this.quantity = Optional.ofNullable(quantity);
      return this;
    }

    @JsonSetter(
        value = "effectiveEnvironment",
        nulls = Nulls.SKIP
    )
    public Builder effectiveEnvironment(Optional<List<PayloadConfigurationEffectiveEnvironmentItem>> effectiveEnvironment) {
      this.effectiveEnvironment = effectiveEnvironment;
      return this;
    }

    /**
     * The list object itself is wrapped, not copied, so changes the caller makes to it afterwards
     * are seen through the built instance.
     */
    public Builder effectiveEnvironment(List<PayloadConfigurationEffectiveEnvironmentItem> effectiveEnvironment) {
      this.effectiveEnvironment = Optional.ofNullable(effectiveEnvironment);
      return this;
    }

    @JsonSetter(
        value = "payloadOperationalState",
        nulls = Nulls.SKIP
    )
    public Builder payloadOperationalState(
        Optional<PayloadConfigurationPayloadOperationalState> payloadOperationalState) {
      this.payloadOperationalState = payloadOperationalState;
      return this;
    }

    /**
     * A null state clears the field to empty; any state, including one built for an unrecognised
     * string, is stored as is.
     */
    public Builder payloadOperationalState(PayloadConfigurationPayloadOperationalState payloadOperationalState) {
      this.payloadOperationalState = Optional.ofNullable(payloadOperationalState);
      return this;
    }

    @JsonSetter(
        value = "payloadDescription",
        nulls = Nulls.SKIP
    )
    public Builder payloadDescription(Optional<String> payloadDescription) {
      this.payloadDescription = payloadDescription;
      return this;
    }

    public Builder payloadDescription(String payloadDescription) {
      this.payloadDescription = Optional.ofNullable(payloadDescription);
      return this;
    }

    /**
     * Performs no validation, since every field is optional; the additional-properties map is
     * passed on as it stands.
     */
    public PayloadConfiguration build() {
      return new PayloadConfiguration(
          capabilityId,
          quantity,
          effectiveEnvironment,
          payloadOperationalState,
          payloadDescription,
          additionalProperties);
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    /**
     * Merges into the existing map, with incoming values winning on key clashes; a null map throws
     * NullPointerException.
     */
    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
