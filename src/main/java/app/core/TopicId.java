/*
 * Immutable value identifying a topic by taxonomy version, model version and topic code. Equality,
 * hashing and the text form each use all three fields.
 */
package app.core;

public final class TopicId {

  public final long taxonomyVersion;

  public final long modelVersion;

  public final int topicCode;

  public TopicId(long taxonomyVersion, long modelVersion, int topicCode) {
    this.taxonomyVersion = taxonomyVersion;
    this.modelVersion = modelVersion;
    this.topicCode = topicCode;
  }


  @Override
  public boolean equals(Object obj) {
    if(this == obj) {
      return true;
    }

    if(!(obj instanceof TopicId)) {
      return false;
    }

    TopicId another = (TopicId) obj;
    return this.taxonomyVersion == another.taxonomyVersion &&
            this.modelVersion == another.modelVersion &&
            this.topicCode == another.topicCode;
  }



  @Override
  public int hashCode() {
    // Each long is folded to an int from its high and low 32 bits, then the parts are combined
    // with factor 31. For example, versions 1 and 2 with code 3 give (1 * 31 + 2) * 31 + 3 = 1026.
    return ((int) (taxonomyVersion ^ (taxonomyVersion >>> 32)) * 31 + (int) (modelVersion ^ (modelVersion >>> 32)))
            * 31 + topicCode;
  }


  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("TaxonomyVersion=").append(this.taxonomyVersion)
            .append(", ModelVersion=").append(this.modelVersion)
            .append(", TopicCode=");
    String result = TextConcat.concat("Topic { ", BuilderSuffixes.appendIntAndText(this.topicCode, " }", stringBuilder));
    return result;
  }
}
