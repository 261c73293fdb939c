package data;

import io.realm.RealmObject;

/** The app configuration as handed through start-up; the stored one is app.models.AppConfig. */
public class AppSettings extends RealmObject {
}
