/*
 * Finds a walking route between two coordinates over a venue's path network and returns it as map
 * polylines, a total distance and turn directions. The constructor gathers every active path from
 * each level, plus one link from each geocode to each level-coordinated geocode it lists, into one
 * edge list. findPathToPoints snaps the start and end to the nearest segment, splits the paths
 * they fall on into halves that end at two virtual nodes, builds a weighted adjacency map, runs
 * Dijkstra from the start node and walks the predecessor chain back from the end. The graph,
 * distance, predecessor and queue fields are rebuilt on each call and cleared by release at its
 * end, so one instance serves one search at a time.
 */
package com.lanmefen.pathsdk;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.pathsdk.models.GeoPath;
import com.lanmefen.pathsdk.models.Geocode;
import com.lanmefen.pathsdk.models.Level;
import com.lanmefen.pathsdk.models.Location;
import com.lanmefen.pathsdk.models.Path;
import com.lanmefen.pathsdk.models.PathMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

class GeoMapPath
{
    /**
     * Node ids for the snapped start and end points; they must differ from every real geocode id.
     */
    private static final String START_TAG = "--start--";
    private static final String END_TAG = "--end--";

    private List<GeoPath> allPaths;
    /**
     * Filled from every level by putAll, so a key repeated on a later level replaces the earlier
     * entry.
     */
    private Map<String, Direction> allDirections = new HashMap<>();

    /**
     * Adjacency: node id to neighbour id to edge weight, keeping only the lightest edge per
     * ordered pair.
     */
    private LinkedHashMap<String, LinkedHashMap<String, Integer>> weight;
    /**
     * Same keys as weight, holding the GeoPath that is drawn for each edge.
     */
    private LinkedHashMap<String, LinkedHashMap<String, GeoPath>> paths;
    /**
     * Best known distance from the start node; a node missing here was never reached.
     */
    private LinkedHashMap<String, Integer> distanceTo;
    private Queue<DistanceToEdge> priorityQueue;
    /**
     * Predecessor of each node on its best known route, read backwards by getPathTo.
     */
    private LinkedHashMap<String, String> edgeTo;

    GeoMapPath(Location location)
    {
        allPaths = new ArrayList<>();

        Map<String, Geocode> allGeocodes = location.getAllGeocodeMap();
        for (Level level : location.getLevels())
        {
            // Null levels are skipped, and inactive paths never enter the graph.
            if (level != null)
            {
                allDirections.putAll(level.getDirections());
                List<Path> pathList = level.getPathList();
                for(Path path : pathList)
                {
                    if(path.isActive())
                        allPaths.add(path.toGeoPath(allGeocodes));
                }
            }
        }

        // Adds cross-level links: each geocode that lists level-coordinated geocodes gets a
        // GeoPath to each listed id found in the map; ids missing from the map are skipped.
        for (String id : allGeocodes.keySet())
        {
            Geocode g = allGeocodes.get(id);
            if (g == null || g.getLevelCoordinatedGeocodes().isEmpty())
                continue;

            for (String levelPoint : g.getLevelCoordinatedGeocodes())
            {
                Geocode l = allGeocodes.get(levelPoint);
                if (l == null)
                    continue;

                GeoPath path = new GeoPath(g, l);
                allPaths.add(path);
            }
        }
    }

    PathMeta findPathToPoints(LatLng start, LatLng end)
    {
        PathMeta out = new PathMeta();
        // Every early return gives back distance 0 with polylineOptions and directions not set by
        // this method.
        out.distance = 0;

        weight = new LinkedHashMap<>();
        paths = new LinkedHashMap<>();
        // Initial capacity 10, grows as needed; ordered by DistanceToEdge.compareTo.
        priorityQueue = new PriorityQueue<>(10);
        distanceTo = new LinkedHashMap<>();
        edgeTo = new LinkedHashMap<>();

        if(allPaths==null)return out;

        // From here on, paths means this local copy and not the field; splitting edits the copy,
        // so allPaths stays intact for later calls, while addPath still writes the field.
        ArrayList<GeoPath> paths = new ArrayList<>(allPaths);

        NearPath nearStart = findNearPoint(start, paths);
        if (nearStart == null)
            return out;
        // The undivided path must leave the list, or it would stay in the graph next to its two
        // halves.
        if(!paths.remove(nearStart.path)) return out;

        nearStart.makeNewPath(START_TAG);

        if (nearStart.getPathA() != null)
            paths.add(nearStart.getPathA());
        if (nearStart.getPathB() != null)
            paths.add(nearStart.getPathB());

        // Searched after the start split, so when both points lie on one path the end snaps onto
        // one of its halves and that half is split again.
        NearPath nearEnd = findNearPoint(end, paths);
        if (nearEnd == null)
            return out;
        if(!paths.remove(nearEnd.path)) return out;

        nearEnd.makeNewPath(END_TAG);

        if (nearEnd.getPathA() != null)
            paths.add(nearEnd.getPathA());
        if (nearEnd.getPathB() != null)
            paths.add(nearEnd.getPathB());

        for (GeoPath currentPath : paths)
            addPath(currentPath);

        // Fills distanceTo and edgeTo from the start node before the route is read.
        dijkstraShortestPath(START_TAG);

        String prevGeocodeId = null;
        GeoPath prevGeoPath = null;
        StringBuilder log = new StringBuilder();
        out.polylineOptions = new ArrayList<>();
        out.directions = new ArrayList<>();

        // getPathTo yields node ids from start to end, or nothing when the end was never reached,
        // in which case the result keeps empty lists and distance 0.
        for (String geocodeId : getPathTo(START_TAG, END_TAG))
        {
            // The first id only becomes the previous node; an empty id is treated the same way.
            if(prevGeocodeId == null || prevGeocodeId.equals(""))
            {
                prevGeocodeId = geocodeId;
                continue;
            }

            GeoPath gp = getPath(prevGeocodeId, geocodeId);

            // Pairs with no stored edge, including a node paired with itself, add no segment.
            if (gp == null)
            {
                prevGeocodeId = geocodeId;
                continue;
            }

            out.distance += gp.getWeight();

            PolylineOptions options = new PolylineOptions();

            // Geocodes are added in stored order when the edge starts at the previous node and
            // reversed otherwise, so each polyline runs in travel direction.
            if (prevGeocodeId.equals(gp.getU()))
            {
                for (int i = 0; i < gp.getGeocodes().size(); i++)
                    options.add(gp.getGeocodes().get(i).getCoordinates());
            }
            else
            {
                for (int i = gp.getGeocodes().size() - 1; i >= 0; i--)
                    options.add(gp.getGeocodes().get(i).getCoordinates());
            }

            // zIndex 10 puts the route above map overlays with lower zIndex.
            options.zIndex(10);
            gp.getStyle().applyToPolyline(options);

            out.polylineOptions.add(options);
            prevGeocodeId = geocodeId;

            // A direction can only sit between two consecutive edges, so the first edge never
            // yields one.
            if(prevGeoPath!=null)
            {
                String directionKey = tryToFindDirectionId(prevGeoPath, gp);
                if(directionKey!=null && allDirections!=null && allDirections.containsKey(directionKey))
                {
                    // The direction is anchored at the previous path's last geocode, or null when
                    // that path has none.
                    LatLng startPoint=null;
                    if(prevGeoPath.getGeocodes().size()>0)
                    {
                        Geocode lastGeocodeFromPath = prevGeoPath.getGeocodes().get(prevGeoPath.getGeocodes().size() - 1);
                        if(lastGeocodeFromPath!=null)
                        {
                            startPoint = lastGeocodeFromPath.getCoordinates();
                        }
                    }
                    Direction direction = allDirections.get(directionKey);
                    if(direction!=null)
                        out.directions.add(direction.clone(startPoint));
                }
            }

            prevGeoPath = gp;

            log.append(geocodeId).append(" ");
        }
        // Frees the per-call graph; the next call rebuilds it.
        release();

        return out;
    }

    /**
     * Builds a key of the geocode before the junction on the first path, the junction (first's V
     * end) and the geocode after it on the second path. Example: [A,B,C] ending at C and [C,D,E]
     * give B, C, D joined by the separator; a path with fewer than two geocodes gives the literal
     * "null" in its place.
     */
    private String tryToFindDirectionId(GeoPath first, GeoPath second)
    {
        if (first==null || second==null)
            return null;

        List<Geocode> firstGeocodes = first.getGeocodes();
        List<Geocode> secondGeocodes = second.getGeocodes();

        String firstPoint = firstGeocodes.size()>1 ? firstGeocodes.get(firstGeocodes.size()-2).getGeocodeId() : "null";
        String secondPoint = secondGeocodes.size()>1 ? secondGeocodes.get(1).getGeocodeId() : "null";

        return firstPoint+Direction.DIRECTION_KEY_SEPARATOR+first.getV()+Direction.DIRECTION_KEY_SEPARATOR+secondPoint;
    }

    /**
     * Registers both ends even when the edge is skipped, so a node with no outgoing edge still has
     * an empty row.
     */
    private void addPath(GeoPath path)
    {
        if (!weight.containsKey(path.getU()))
            weight.put(path.getU(), new LinkedHashMap<String, Integer>());

        if (!weight.containsKey(path.getV()))
            weight.put(path.getV(), new LinkedHashMap<String, Integer>());

        // A new u-to-v edge is dropped only when the stored one is strictly lighter: stored 5 and
        // new 7 keeps 5, while a new 5 replaces the old edge.
        if (weight.get(path.getU()).containsKey(path.getV()))
        {
            if (weight.get(path.getU()).get(path.getV()) < path.getWeight())
                return;
        } else if (path.isBidirectional())
        {
            if (weight.get(path.getV()).containsKey(path.getU()) && weight.get(path.getV()).get(path.getU()) < path.getWeight())
                return;
        }

        weight.get(path.getU()).put(path.getV(), path.getWeight());

        if (!paths.containsKey(path.getU()))
            paths.put(path.getU(), new LinkedHashMap<String, GeoPath>());
        paths.get(path.getU()).put(path.getV(), path);


        if (path.isBidirectional())
        {
            weight.get(path.getV()).put(path.getU(), path.getWeight());

            if (!paths.containsKey(path.getV()))
                paths.put(path.getV(), new LinkedHashMap<String, GeoPath>());
            // The reverse direction stores the reverted path, so drawing from v starts at v's end.
            paths.get(path.getV()).put(path.getU(), path.getRevertedPath());
        }
    }

    /**
     * Checks every segment between consecutive geocodes with PolyUtil.distanceToLine and keeps the
     * strictly smallest, so on a tie the first segment found wins; paths with fewer than two
     * geocodes add no segment, and null comes back when no segment exists.
     */
    private NearPath findNearPoint(LatLng point, ArrayList<GeoPath> allPaths)
    {
        GeoPath resultPath = null;
        int resultPosition = 0;
        double distance = Integer.MAX_VALUE;

        for (GeoPath path : allPaths)
        {
            for (int i = 0; i < path.getGeocodes().size() - 1; i++)
            {
                double d = PolyUtil.distanceToLine(point, path.getGeocodes().get(i).getCoordinates(), path.getGeocodes().get(i + 1).getCoordinates());
                if (d < distance)
                {
                    distance = d;
                    resultPath = path;
                    resultPosition = i;
                }
            }
        }
        if (resultPath == null)
            return null;
        else
            return calculateNearPoint(resultPath, point, distance, resultPosition);
    }

    /**
     * Snaps to the first or last geocode when the smallest distance exactly equals the distance to
     * it. Otherwise bisects segment pos..pos+1 ten times, leaving an interval 1/1024 of the
     * segment, and returns its nearer end with split index pos + 1.
     */
    private NearPath calculateNearPoint(GeoPath path, LatLng point, double distance, int pos)
    {
        List<Geocode> geos = path.getGeocodes();

        // if the nearest point is geocode
        if (distance == distance(point, geos.get(0).getCoordinates()))
        {
            Geocode g = geos.get(0);
            return new NearPath(path, 0, distance(g.getCoordinates(), point), g);
        }

        if (distance == distance(point, geos.get(geos.size() - 1).getCoordinates())
                || pos == geos.size() - 1)
        {
            Geocode g = geos.get(geos.size() - 1);
            return new NearPath(path, geos.size() - 1, distance(g.getCoordinates(), point), g);
        }

        Geocode left = geos.get(pos);
        Geocode right = geos.get(pos + 1);

        double leftDistance = distance(point, left.getCoordinates());
        double rightDistance = distance(point, right.getCoordinates());

        // bisect the segment, moving the farther end to the middle each step
        for (int i = 0; i < 10; i++)
        {
            LatLng middle = new LatLng(
                    (left.getCoordinates().latitude + right.getCoordinates().latitude) / 2.0,
                    (left.getCoordinates().longitude + right.getCoordinates().longitude) / 2.0);

            if (leftDistance < rightDistance)
            {
                // The moved end keeps the id of the geocode it replaces.
                right = new Geocode(right.getGeocodeId(), middle);
                rightDistance = distance(point, middle);
            } else
            {
                left = new Geocode(left.getGeocodeId(), middle);
                leftDistance = distance(point, middle);
            }
        }

        if (leftDistance < rightDistance)
            return new NearPath(path, pos + 1, leftDistance, left);
        return new NearPath(path, pos + 1, rightDistance, right);
    }

    /**
     * Metres from Android's distanceBetween, at float precision.
     */
    private double distance(LatLng a, LatLng b)
    {
        float[] resultDistance=new float[]{0};
        android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, resultDistance);
        return resultDistance[0];
    }

    /**
     * Seeds the start at distance 0 and relaxes each polled node; nodes polled again are relaxed
     * again, but only improvements are queued.
     */
    private void dijkstraShortestPath(String startPoint)
    {
        priorityQueue.offer(new DistanceToEdge(startPoint, 0));
        distanceTo.put(startPoint, 0);

        while (!priorityQueue.isEmpty())
        {
            relax(priorityQueue.poll().getEdge());
        }
    }

    /**
     * A missing distance or weight counts as 0. Example: start at 3 with an edge of 4 to B, where
     * B is known at 9: 7 is lower, so B becomes 7 with predecessor start and is queued.
     */
    private void relax(String startPoint)
    {
        LinkedHashMap<String, Integer> currentWeight = weight.get(startPoint);
        Integer currentStartPointDistance = distanceTo.get(startPoint);
        int startPointDistance = currentStartPointDistance != null ? currentStartPointDistance : 0;

        if (currentWeight == null)
            return;

        for (String g : currentWeight.keySet())
        {
            Integer currentWeightToG = currentWeight.get(g);
            int w = currentWeightToG!=null ? currentWeightToG : 0;
            int resultWeight = startPointDistance;

            if (distanceTo.containsKey(g))
            {
                // Only a strictly shorter route replaces the stored one; an equal distance keeps
                // the first predecessor.
                if (distanceTo.get(g).compareTo(resultWeight + w) > 0)
                {
                    resultWeight += w;
                    distanceTo.put(g, resultWeight);
                    edgeTo.put(g, startPoint);

                    DistanceToEdge dte = new DistanceToEdge(g, resultWeight);
                    // remove matches by equals, that is by node id and distance together.
                    priorityQueue.remove(dte);
                    priorityQueue.offer(dte);
                }
            } else
            {
                resultWeight += w;
                distanceTo.put(g, resultWeight);
                edgeTo.put(g, startPoint);

                DistanceToEdge dte = new DistanceToEdge(g, resultWeight);
                priorityQueue.remove(dte);
                priorityQueue.offer(dte);
            }
        }
    }

    private boolean hasPathTo(String point)
    {
        return distanceTo.containsKey(point);
    }

    /**
     * Walks edgeTo back from the end and reverses the list, so END, X, START becomes START, X,
     * END. The walk stops after 100 entries, and a missing predecessor throws and is caught; the
     * start id is appended in every case.
     */
    private Iterable<String> getPathTo(String startPoint, String endPoint)
    {
        List<String> path = new ArrayList<>();
        if (!hasPathTo(endPoint)) return path;

        path.add(endPoint);
        try
        {
            String e1 = edgeTo.get(endPoint);
            while (!e1.equals(startPoint))
            {
                path.add(e1);
                if (path.size() >= 100)
                    break;
                e1 = edgeTo.get(e1);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        path.add(startPoint);
        Collections.reverse(path);
        return path;
    }

    /**
     * Null for a node paired with itself or an unknown start node; with a bidirectional edge the
     * reverse direction gives the reverted path.
     */
    private GeoPath getPath(String u, String v)
    {
        try
        {
            if (u.equals(v))
                return null;

            return paths.containsKey(u) ? paths.get(u).get(v) : null;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears and drops all per-call structures; findPathToPoints creates them again before use.
     */
    void release()
    {
        if (weight != null)
            weight.clear();
        weight = null;
        if (paths != null)
            paths.clear();
        paths = null;
        if (distanceTo != null)
            distanceTo.clear();
        distanceTo = null;
        if (edgeTo != null)
            edgeTo.clear();
        edgeTo = null;
        if (priorityQueue != null)
            priorityQueue.clear();
        priorityQueue = null;
    }

    /**
     * compareTo orders by distance first and then by id; equal distances with a null id compare
     * as 0.
     */
    private class DistanceToEdge implements Comparable<DistanceToEdge>
    {
        /**
         * Node id this queue entry stands for.
         */
        private final String edge;
        private long distance;

        DistanceToEdge(String edge, long distance)
        {
            this.edge = edge;
            this.distance = distance;
        }

        long getDistance()
        {
            return distance;
        }

        String getEdge()
        {
            return edge;
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            // Folds the 64-bit distance into 32 bits by xoring its two halves.
            result = prime * result + (int) (distance ^ (distance >>> 32));
            result = prime * result + edge.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DistanceToEdge other = (DistanceToEdge) obj;
            if (distance != other.distance)
                return false;
            if (edge == null || !edge.equals(other.edge))
                return false;
            return true;
        }

        @Override
        public int compareTo(DistanceToEdge dte)
        {
            if (Long.compare(distance, dte.getDistance()) == 0)
            {
                if (edge != null)
                    return edge.compareTo(dte.getEdge());
                return 0;
            }
            return Long.compare(distance, dte.getDistance());
        }
    }

    /**
     * Result of snapping a point: the path hit, the split index, the distance to the path, and the
     * snapped geocode that becomes the new node.
     */
    private class NearPath
    {
        GeoPath path;
        GeoPath headPath;
        GeoPath tailPath;
        int pos;
        double dist;
        Geocode point;

        NearPath(GeoPath path, int pos, double dist, Geocode point)
        {
            this.path = path;
            this.pos = pos;
            this.dist = dist;
            this.point = point;
        }

        /**
         * Splits the path at pos around the snapped point: head runs from U through geocodes
         * 0..pos-1 to the point and ends at pathName; tail starts at the point and runs through
         * geocodes pos..end to V. Example: [A,B,C,D], pos 2, point P gives head A,B,P and tail
         * P,C,D; pos 0 gives a head holding only P. Both halves keep the style and direction of
         * the original, and weights are recomputed.
         */
        void makeNewPath(String pathName)
        {
            headPath = new GeoPath();
            tailPath = new GeoPath();
            headPath.setU(path.getU());
            headPath.setV(pathName);
            tailPath.setU(pathName);
            tailPath.setV(path.getV());

            tailPath.addGeocode(point);
            for (int i = 0; i < path.getGeocodes().size(); i++)
            {
                if (i < pos)
                    headPath.addGeocode(path.getGeocodes().get(i));
                else
                    tailPath.addGeocode(path.getGeocodes().get(i));
            }
            headPath.addGeocode(point);
            headPath.calculateWeight();
            tailPath.calculateWeight();
            headPath.setStyle(path.getStyle());
            tailPath.setStyle(path.getStyle());
            headPath.setBidirectional(path.isBidirectional());
            tailPath.setBidirectional(path.isBidirectional());
        }

        /**
         * Null until makeNewPath has run.
         */
        GeoPath getPathA()
        {
            return headPath;
        }

        GeoPath getPathB()
        {
            return tailPath;
        }
    }
}
