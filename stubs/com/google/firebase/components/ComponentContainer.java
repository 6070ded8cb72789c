// Stand-in for the Firebase components runtime (not served under these names): the container a
// factory is handed; nothing here calls into it.
package com.google.firebase.components;

public interface ComponentContainer {
}
