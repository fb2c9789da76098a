package lio.probdistributions;

import java.util.ArrayList;
import java.util.Iterator;

import lio.individuals.Individual;

/**
 * Directed graph over numNodes nodes, stored as an adjacency matrix where graph[parent][child] is
 * true for a link. Subclasses supply data, probability tables and conditional probabilities.
 */
public abstract class Network {

  /**
   * Adjacency matrix to represent the network
   */
  private boolean[][] graph;


  /**
   * Number of nodes in the network
   */
  protected int numNodes;

  /**
   * Whether to correct the probabilities with laplace estimation
   */
  protected boolean laplace;


  public boolean isLaplace() {
    return laplace;
  }

  public void setLaplace(boolean laplace) {
    this.laplace = laplace;
  }


  /**
   * Empty network
   */
  public Network() {
    graph = new boolean[0][0];
    numNodes = 0;
  }

  /**
   * Creates a void graph with the given amount of nodes
   * @param numNodes Amount of nodes
   */
  public Network(int numNodes) {
    this.numNodes = numNodes;
    graph = new boolean[numNodes][numNodes];
    for (int i = 0; i < numNodes; i++)
      for (int j = 0; j < numNodes; j++)
        graph[i][j] = false;
  }


  /**
   * Creates a new link From parent to child
   * If the link already exists, then nothing happens
   * A link in the reverse direction is  not created
   * @param parentNode Source of the link
   * @param childNode Destination of the link
   */
  public void addLink(int parentNode, int childNode) {
    // Indices are not checked, so a node outside [0, numNodes) throws
    // ArrayIndexOutOfBoundsException. Cycles are not checked either; call makeCycle first to keep
    // the graph acyclic.
    graph[parentNode][childNode] = true;
  }

  /**
   * Removes the link from parent to child if it exists, else does nothing
   * @param parentNode Source of the link
   * @param childNode Destination of the link
   */
  public void removeLink(int parentNode, int childNode) {
    graph[parentNode][childNode] = false;
  }

  /**
   * Checks if there is a direct link from parent to child
   * @param parentNode Source of the link
   * @param childNode Destination of the link
   * @return true if the link exists
   */
  public boolean existsLink(int parentNode, int childNode) {
    return graph[parentNode][childNode];
  }

  /**
   * Checks whether adding a link running from parentNode to childNode would create a cycle.
   * The graph itself is not modified.
   * @param parentNode Source node of the link
   * @param childNode Destination node of the link
   * @return true if a cycle is found after adding the link
   */
  public boolean makeCycle(int parentNode, int childNode)
  {
    // hasCycle(boolean[][]) erases links as it prunes, so it works on a copy.
    boolean[][] copyGraph = new boolean[graph.length][graph.length];
    for (int i = 0; i < numNodes; i++)
      for (int j = 0; j < numNodes; j++)
        copyGraph[i][j] = graph[i][j];

    copyGraph[parentNode][childNode] = true;
    return hasCycle(copyGraph);
  }

  /**
   * Return if there are a cycle in the matrix
   * @param thisGraph the matrix
   * @return true if there exists a cycle
   */
  private boolean hasCycle(boolean[][] thisGraph) {
    // Repeatedly removes a node with no incoming or no outgoing links, then clears its links. Such
    // a node cannot lie on a cycle. If a full pass removes nothing, every remaining node has both
    // kinds of link, so a cycle exists. A self-link graph[i][i] counts as both, so it is reported
    // as a cycle. thisGraph is modified.
    ArrayList<Integer> nodes = new ArrayList<Integer>(thisGraph.length);
    for (int i = 0; i < thisGraph.length; i++)
      nodes.add(new Integer(i));
    boolean hasParents = false;
    boolean hasChildren = false;
    while (nodes.size() != 0) {
      Iterator iter = nodes.iterator();
      while (iter.hasNext()) {
        hasParents = false;
        hasChildren = false;
        Integer element = (Integer)iter.next();
        for (int i = 0; i < thisGraph.length; i++) {
          if (thisGraph[i][element.intValue()])
            hasParents = true;
          if (thisGraph[element.intValue()][i])
            hasChildren = true;
          if (hasParents && hasChildren)
            break;
        }
        if (!hasParents) {
          // element is an Integer, so remove(Object) deletes by value, not by position.
          nodes.remove(element);
          for (int i = 0; i < thisGraph.length; i++)
            thisGraph[element.intValue()][i] = false;
          // The list was just modified, so this iterator must not be used again; the scan restarts
          // from the top.
          break;
        }
        else if (!hasChildren) {
          nodes.remove(element);
          for (int i = 0; i < thisGraph.length; i++)
            thisGraph[i][element.intValue()] = false;
          break;
        }
      }
      // Both flags are still true only when the inner loop finished without removing any node.
      if (hasParents && hasChildren)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Return if there are a cycle in the actual state of the graph
   * @return True if there a cycle present
   */
  public boolean hasCycle()
  {
    boolean[][] copyGraph = new boolean[graph.length][graph.length];
    for (int i = 0; i < numNodes; i++)
      for (int j = 0; j < numNodes; j++)
        copyGraph[i][j] = graph[i][j];

    return hasCycle(copyGraph);
  }

  /**
   * Returns all the parents of a given node
   * @param node Node in which a list of his parents is desired
   * @return Array with integers denoting all the parents
   */
  public int[] getParents(int node) {
    // Scans the column of node, so parents come out in ascending order. An unlinked node gives an
    // empty array.
    ArrayList<Integer> tmp = new ArrayList<Integer>(graph.length);
    for (int i = 0; i < graph.length; i++)
      if (graph[i][node])
        tmp.add(new Integer(i));
    int[] parents = new int[tmp.size()];
    int i = 0;
    Iterator iter = tmp.iterator();
    while (iter.hasNext()) {
      Integer element = (Integer)iter.next();
      parents[i++] = element.intValue();
    }
    return parents;
  }

  /**
   * Returns all the children of a given node
   * @param node Node in which a list of his children is desired
   * @return Array with integers denoting all the children
   */
  public int[] getChildren(int node) {
    ArrayList<Integer> tmp = new ArrayList<Integer>(graph.length);
    for (int i = 0; i < graph.length; i++)
      if (graph[node][i])
        tmp.add(new Integer(i));
    int[] children = new int[tmp.size()];
    int i = 0;
    Iterator iter = tmp.iterator();
    while (iter.hasNext()) {
      Integer element = (Integer)iter.next();
      children[i++] = element.intValue();
    }
    return children;
  }

  /**
   * Gets the topological order of the network
   * @return An array containing the nodes in order
   */
  public int[] getTopologicalOrder() {
    // Repeatedly takes the first unseen node whose parents are all already seen. Returns null if
    // the graph has a cycle. With zero nodes it returns an empty array.
    int[] order = new int[numNodes];
    ArrayList nodesSeen = new ArrayList(numNodes);
    ArrayList nodesUnSeen = new ArrayList(numNodes);
    for (int i = 0; i < numNodes; i++)
      nodesUnSeen.add(new Integer(i));
    boolean stillHasParents = false;
    while (nodesUnSeen.size() != 0) {
      Iterator iter = nodesUnSeen.iterator();
      while (iter.hasNext()) {
        Integer element = (Integer)iter.next();
        int[] parents = this.getParents(element.intValue());
        stillHasParents = false;
        for (int i = 0; i < parents.length; i++) {
          if (!nodesSeen.contains(new Integer(parents[i]))) {
            stillHasParents = true;
            break;
          }
        }
        if (!stillHasParents) {
          nodesSeen.add(element);
          // Removes by value, as in hasCycle. The break restarts the scan on the shrunken list.
          nodesUnSeen.remove(element);
          break;
        }
      }
      if (stillHasParents) {
        //if no more nodes can be added, but unseen nodes
        //still remain, then the graph has a cycle
        return null;
      }
    }
    for (int i = 0; i < order.length; i++)
      order[i] = ((Integer)nodesSeen.get(i)).intValue();
    return order;
  }

  public abstract void learnCPT();

  public abstract void setData(Individual[] individuals);

  public abstract double getProbability(int node, Individual config);


  /**
   * Retrieves the number of nodes in the network
   * @return Number of nodes
   */
  public int getNumNodes() {
    return numNodes;
  }

  /**
   * Sets the number of nodes for the network.
   * Cleans any previous links
   * @param numNodes Amount of nodes for the network.
   */
  public void setNumNodes(int numNodes) {
    // Replacing the matrix drops every existing link, even when the size is unchanged.
    this.numNodes = numNodes;
    graph = new boolean[numNodes][numNodes];
    for (int i = 0; i < numNodes; i++) {
      for (int j = 0; j < numNodes; j++) {
        graph[i][j] = false;
      }
    }

  }
}
