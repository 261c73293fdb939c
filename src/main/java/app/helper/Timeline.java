package app.helper;

public abstract class Timeline {
}
