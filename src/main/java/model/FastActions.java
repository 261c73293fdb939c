package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The shop's two quick actions from its social-media settings; a single row, id 1. */
public class FastActions extends RealmObject {
    @PrimaryKey public int id;
    public FastAction primaryAction, secondaryAction;
}
