// Stand-in for Realm's engine, which can't load here: the base class of the stored models.
package io.realm;

public abstract class RealmObject {
}
