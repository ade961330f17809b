/*
 * Wraps another Pass. Before that pass runs, each root level (type 0) is scanned for role-0 nodes
 * whose adjacent edges share a Signature; forward candidates get a new type-3 level and backward
 * ones a type-2 level. Candidates, wrapped resolved items and level removers are queued as tasks
 * in one NodeList. After the next pass runs, each task's Finisher.finish is called in queue order.
 * When any task was queued, the type Index is rebuilt and normalized both before and after.
 */
package graph.merge;

import app.graph.Graph;
import app.lookup.Cell;
import app.lookup.Cursor;
import app.lookup.Edge;
import app.lookup.EdgeIterator;
import app.lookup.EdgeList;
import app.lookup.Node;
import app.lookup.NodeIterator;
import app.lookup.NodeList;
import app.lookup.ValueTable;
import app.util.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Inserts extra levels for edges with equal signatures before running the
 * next pass, and finishes the inserted structures afterwards.
 */
class LayoutPass implements Pass {

    /**
     * Pass that runs between the insertion phase and the finishing phase.
     */
    private Pass next;
    /**
     * Prepared on the levels right before next runs, whether or not anything was inserted.
     */
    private Context postProcessor;

    LayoutPass(Pass next, Context postProcessor) {
        super();
        this.next = next;
        this.postProcessor = postProcessor;
    }

    public void apply(Graph g,
                      Levels dl,
                      Layout metrics,
                      Report report) {
        boolean flag = Flags.FLAG;
        // Every value put here must be a Finisher, because the final loop casts each cell's value
        // to one.
        NodeList tasks = new NodeList();
        Index types = (Index) g.getLookup(Flags.INDEX).get(g);
        // Roots are collected before any insertion, so inserted levels are never scanned as roots.
        Iterator roots = collectRoots(dl).iterator();
        while (roots.hasNext()) {
            Level root = (Level) roots.next();
            int depth = root.getIndex();
            HashMap edgesBySignature = new HashMap();
            List candidates = new ArrayList();
            NodeIterator rootNodes = root.getNodes().nodes();
            while (rootNodes.ok()) {
                Node n = rootNodes.node();
                if (metrics.getAttribute(n).getRole() == 0) {
                    EdgeIterator edgeIt = n.adjacentEdges();
                    while (edgeIt.ok()) {
                        Edge e = edgeIt.edge();
                        Signature s = Matcher.signatureOf(n, e, metrics);
                        if (s != null) {
                            EdgeList sameSignature = (EdgeList) edgesBySignature.get(s);
                            if (sameSignature == null) {
                                sameSignature = new EdgeList();
                                edgesBySignature.put(s, sameSignature);
                            } else if (sameSignature.size() == 1) {
                                candidates.add(new Candidate(n, sameSignature));
                            }
                            sameSignature.add(e);
                        }
                        edgeIt.next();
                        if (flag) {
                            break;
                        }
                    }
                }
                rootNodes.next();
                if (flag) {
                    break;
                }
            }
            if (candidates.isEmpty()) {
                continue;
            }
            List forward = new ArrayList();
            List backward = new ArrayList();
            Iterator mi = candidates.iterator();
            while (mi.hasNext()) {
                Candidate candidate = (Candidate) mi.next();
                // Invalid candidates are neither queued nor finished.
                if (!candidate.isValid(metrics)) {
                    continue;
                }
                tasks.add(candidate);
                if (candidate.isForward()) {
                    forward.add(candidate);
                } else {
                    backward.add(candidate);
                }
            }
            if (!forward.isEmpty()) {
                // Example: for a root at index 2, the forward level goes in at 2 and depth becomes
                // 3. Any backward level then goes in at 4, and resolution starts from level 3.
                Level insertedLevel = dl.insertLevel((byte) 3, depth);
                ValueTable inserted = Maps.createValueTable();
                Iterator fi = forward.iterator();
                while (fi.hasNext()) {
                    Candidate candidate = (Candidate) fi.next();
                    inserted.set(candidate.insert(g,
                            insertedLevel,
                            report),
                        Boolean.TRUE);
                }
                // At depth 0, no resolution and no removal task is queued for the forward level.
                if (depth > 0) {
                    Cursor cx = ((Resolver) report).resolve(root,
                        false,
                        insertedLevel,
                        new Visitor(this,
                            inserted)
                    ).cursor();
                    while (cx.ok()) {
                        tasks.add(new Wrapper((Item) cx.current()));
                        cx.next();
                        if (flag) {
                            break;
                        }
                    }
                    // Queued after the wrapped items, so it finishes after them.
                    tasks.add(new EmptyLevelRemover(insertedLevel));
                }
                propagateTypes(insertedLevel, metrics, false, types);
                depth++;
            }
            if (!backward.isEmpty()) {
                Level insertedLevel = dl.insertLevel((byte) 2, depth + 1);
                ValueTable inserted = Maps.createValueTable();
                Iterator bi = backward.iterator();
                while (bi.hasNext()) {
                    Candidate candidate = (Candidate) bi.next();
                    inserted.set(candidate.insert(g,
                            insertedLevel,
                            report),
                        Boolean.TRUE);
                }
                Cursor cx = ((Resolver) report).resolve(dl.getLevel(depth),
                    true,
                    insertedLevel,
                    new TargetNotInsertedFilter(this,
                        inserted)
                ).cursor();
                while (cx.ok()) {
                    tasks.add(new Wrapper(
                        (Item) cx.current()));
                    cx.next();
                    if (flag) {
                        break;
                    }
                }
                tasks.add(new EmptyLevelRemover(insertedLevel));
                propagateTypes(insertedLevel,
                    metrics,
                    true,
                    types);
            }
            if (flag) {
                break;
            }
        }
        // The Index is refreshed only when something was queued, so the inserted levels are
        // counted before next runs.
        boolean hasTasks = !tasks.isEmpty();
        if (hasTasks) {
            types.rebuild(dl);
            types.normalize(dl);
        }
        postProcessor.prepare(dl);
        next.apply(g, dl, metrics, report);
        // Order of finishing for each root: all valid candidates, then the forward wrappers and
        // remover, then the backward wrappers and remover.
        Cell cell = tasks.firstCell();
        while (cell != null) {
            ((Finisher) cell.getValue()).finish(g);
            cell = cell.successor();
            if (flag) {
                return;
            }
        }
        // Refreshed again after finishing, which has run the removers for the inserted levels.
        if (hasTasks) {
            types.rebuild(dl);
            types.normalize(dl);
        }
    }

    /**
     * For each node of an inserted level, takes its first successor, or its first predecessor when
     * rev is set. The node gets that neighbour's group bounds from the Index and is added to the
     * group, then also gets the neighbour's own bounds. Each inserted node therefore needs such a
     * neighbour.
     */
    private void propagateTypes(Level level,
                                Layout metrics,
                                boolean rev,
                                Index types) {
        boolean flag = Flags.FLAG;
        NodeIterator ix = level.getNodes().nodes();
        while (ix.ok()) {
            Node n = ix.node();
            Attribute attribute = metrics.getAttribute(n);
            Attribute neighbour = metrics.getAttribute(rev
                ? n.predecessors().node()
                : n.successors().node());
            Group group = types.groupFor(neighbour.getKey());
            if (group != null) {
                ((MutableAttribute) attribute).addBounds(group.bounds);
                group.addNode(n);
            }
            Bounds bounds = neighbour.getBounds();
            if (bounds != null) {
                ((MutableAttribute) attribute).addBounds(bounds);
            }
            ix.next();
            if (flag) {
                break;
            }
        }
    }

    /**
     * Gathers the levels of type 0, in index order.
     */
    private static List collectRoots(Levels dl) {
        boolean flag = Flags.FLAG;
        ArrayList roots = new ArrayList();
        int index = 0;
        while (index < dl.levelCount()) {
            Level level = dl.getLevel(index);
            if (level.getType() == 0) {
                roots.add(level);
            }
            index++;
            if (flag) {
                break;
            }
        }
        return roots;
    }
}
