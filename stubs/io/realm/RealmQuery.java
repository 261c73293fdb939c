// Stand-in for Realm's RealmQuery: filters, sorts and de-duplicates one model class's stored objects by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<UnaryOperator<Stream<E>>> steps = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        // A wrong field name throws only when a stored row is checked; Realm throws here at once.
        steps.add(rows -> rows.filter(row -> Objects.equals(Realm.value(row, field), value)));
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<E> byField = Comparator.comparing(row -> (Comparable) Realm.value(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        steps.add(rows -> rows.sorted(order == Sort.ASCENDING ? byField : byField.reversed()));
        return this;
    }

    public RealmQuery<E> distinct(String field) {
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            return rows.filter(row -> seen.add(Realm.value(row, field)));
        });
        return this;
    }

    public RealmResults<E> findAll() {
        // A fixed snapshot; Realm's results follow later writes.
        return new RealmResults<>(run().collect(Collectors.toList()));
    }

    public E findFirst() {
        return run().findFirst().orElse(null);
    }

    private Stream<E> run() {
        Stream<E> rows = Realm.rows(type).stream();
        for (UnaryOperator<Stream<E>> step : steps) {
            rows = step.apply(rows);
        }
        return rows;
    }
}
