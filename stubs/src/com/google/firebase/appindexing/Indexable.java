// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which is not served here.
// An Indexable is the plain description (name, url, description) of a page the app asks to be indexed;
// nothing is sent anywhere.
package com.google.firebase.appindexing;

public interface Indexable {

    class Builder {
        private String name;
        private String url;
        private String description;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Indexable build() {
            final String n = name, u = url, d = description;
            return new Indexable() {
                @Override
                public String toString() {
                    return "Indexable{name=" + n + ", url=" + u + ", description=" + d + "}";
                }
            };
        }
    }
}
