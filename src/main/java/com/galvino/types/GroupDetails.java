/*
 * Holds an optional team and an optional echelon as an immutable value. Instances are built in
 * code through the nested Builder, or by Jackson, which also deserializes through that builder.
 * JSON keys that are not mapped pass through additionalProperties on both read and write. Equality
 * and hashing cover only team and echelon, and empty fields are omitted on output.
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

@JsonInclude(
    value = JsonInclude.Include.NON_ABSENT,
    content = JsonInclude.Include.ALWAYS
)
@JsonDeserialize(
    builder = GroupDetails.Builder.class
)
public final class GroupDetails {
  private final Optional<Team> team;

  private final Optional<Echelon> echelon;

  private final Map<String, Object> additionalProperties;

  private GroupDetails(Optional<Team> team, Optional<Echelon> echelon,
      Map<String, Object> additionalProperties) {
    this.team = team;
    this.echelon = echelon;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("team")
  public Optional<Team> getTeam() {
    return team;
  }

  @JsonProperty("echelon")
  public Optional<Echelon> getEchelon() {
    return echelon;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof GroupDetails && equalTo((GroupDetails) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(GroupDetails other) {
    // Delegates to Optional.equals, so the result rests on the equals of Team and Echelon; extra
    // properties never affect it.
    return team.equals(other.team) && echelon.equals(other.echelon);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equalTo compares, so equal instances hash alike.
    return Objects.hash(this.team, this.echelon);
  }

  @Override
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
    private Optional<Team> team = Optional.empty();

    private Optional<Echelon> echelon = Optional.empty();

    /**
     * Collects keys that have no matching setter during deserialization; build hands this same map
     * to the instance rather than a copy.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Copies team and echelon only; the source's additional properties are not carried over.
     */
    public Builder from(GroupDetails other) {
      team(other.getTeam());
      echelon(other.getEchelon());
      return this;
    }

    @JsonSetter(
        value = "team",
        nulls = Nulls.SKIP
    )
    public Builder team(Optional<Team> team) {
      // Because of Nulls.SKIP, a JSON "team": null leaves this field at its current value, which
      // is Optional.empty() unless it was set earlier.
      this.team = team;
      return this;
    }

    /**
     * A null Team becomes Optional.empty(), so the field is dropped from serialized output.
     */
    public Builder team(Team team) {
      this.team = Optional.ofNullable(team);
      return this;
    }

    @JsonSetter(
        value = "echelon",
        nulls = Nulls.SKIP
    )
    public Builder echelon(Optional<Echelon> echelon) {
      this.echelon = echelon;
      return this;
    }

    /**
     * A null Echelon clears the field the same way.
     */
    public Builder echelon(Echelon echelon) {
      this.echelon = Optional.ofNullable(echelon);
      return this;
    }

    public GroupDetails build() {
      return new GroupDetails(team, echelon, additionalProperties);
    }

    public Builder additionalProperty(String key, Object value) {
      this.additionalProperties.put(key, value);
      return this;
    }

    public Builder additionalProperties(Map<String, Object> additionalProperties) {
      // Merges into the existing map; a key already present takes the incoming value.
      this.additionalProperties.putAll(additionalProperties);
      return this;
    }
  }
}
