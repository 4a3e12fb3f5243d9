/*
 * Scans the processed rows of the board for straight runs of three or more items and combines them
 * into matches. For each cell, findMatches tries a horizontal and a vertical run through
 * findLineLength. getMatches feeds each run to addMatch, which drops runs already contained in a
 * stored match and merges runs that share a cell. Each match gets an ID from its length, direction
 * and color, which MatchDeleter uses for the super gem.
 */
package com.velnenix.berrykingnew.control.game;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.utils.GameProcessUtil;

import java.util.ArrayList;

public class MatchFinder {
    private int minimalRequiredLength = 3;
    private BoardModel boardModel;

    public MatchFinder(BoardModel boardModel) {
        this.boardModel = boardModel;
    }


    public ArrayList<Match> getMatches() {
        ArrayList<Match> matches = new ArrayList<Match>();
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                ArrayList<Match> tmpMatch = findMatches(boardModel.getJewels(), i, j);
                if (tmpMatch != null) {
                    // The first run is stored as is; a second run from the same cell shares that
                    // cell, so addMatch merges it.
                    if (matches.size() == 0) {
                        matches.add(tmpMatch.get(0));
                        if (tmpMatch.size() == 2) {
                            addMatch(matches, tmpMatch.get(1));
                        }
                    } else {
                        for (Match match : tmpMatch) {
                            addMatch(matches, match);
                        }
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Only the first stored match that contains or overlaps the new one changes, so merges do not
     * cascade across several stored matches.
     */
    private void addMatch(ArrayList<Match> matches, Match match) {
        boolean isSubsetOrHasIntersection = false;
        for (int k = 0; k < matches.size(); k++) {
            if (isSubSet(matches.get(k), match)) {
                isSubsetOrHasIntersection = true;
                break;
            } else {
                if (hasIntersection(matches.get(k), match)) {
                    isSubsetOrHasIntersection = true;
                    matches.set(k, union(matches.get(k), match));
                    break;
                }

            }
        }
        if (!isSubsetOrHasIntersection) {
            matches.add(match);
        }

    }

    private boolean isSubSet(Match match1, Match match2) {
        return (match1.getSet().containsAll(match2.getSet()));
    }

    private boolean hasIntersection(Match match1, Match match2) {
        // removeAll both tests for shared cells and removes them from match1; union then adds all
        // of match2 back, so the stored set ends as the full union.
        return match1.getSet().removeAll(match2.getSet());
    }

    private Match union(Match match1, Match match2) {
        // The first match is changed in place and keeps its own color; e.g. two runs of three
        // crossing at one cell give five cells and an ID of color plus 22.
        Match result = match1;
        result.getSet().addAll(match2.getSet());
        result.setID(getID(result.getSet().size(), result.getColor()));
        return result;
    }


    public ArrayList<Match> findMatches(Item[][] itemMatrix, int i, int j) {
        ArrayList<Match> result = new ArrayList<Match>();
        // Only available cells with a positive color start a run; null is returned instead of an
        // empty list, and getMatches checks for it.
        if (GameProcessUtil.isAvailableCell(i, j) && itemMatrix[i][j].getColor() > 0) {
            Match horizontalMatch = findLineLength(i, j, 1, 0, itemMatrix[i][j].getColor());
            Match verticalMatch = findLineLength(i, j, 0, 1, itemMatrix[i][j].getColor());
            if (horizontalMatch != null) {
                result.add(horizontalMatch);
            }
            if (verticalMatch != null) {
                result.add(verticalMatch);
            }
        }
        if (result.size() == 0) {
            result = null;
        }

        return result;

    }

    private Match findLineLength(int i, int j, int iIncrease, int jIncrease, int color) {
        Match match = new Match();
        match.add(i, j);
        int nextJ = j + jIncrease;
        // Steps forward only, one column or one row at a time, while GameProcessUtil.isInLine
        // accepts the next cell.
        for (int nextI = i + iIncrease; GameProcessUtil.isInLine(nextI, nextJ, i, j); nextI += iIncrease, nextJ += jIncrease) {
            match.add(nextI, nextJ);
        }
        if (match.getSet().size() < minimalRequiredLength) {
            match = null;
        } else {
            match.setID(getID(match.getSet().size(), color, iIncrease, jIncrease));
            match.setColor(color);
        }
        return match;
    }

    /**
     * Three cells give 0, four give color plus 8 across or color plus 15 down, and longer runs
     * give 29; e.g. four across of color 2 gives 10.
     */
    private int getID(int size, int color, int iIncrease, int jIncrease) {
        int id = 0;
        switch (size) {
            case 3:
                id = 0;
                break;
            case 4:
                if (iIncrease == 1) {
                    id = color + 8;
                } else {
                    id = color + 15;
                }
                break;
            default:
                id = 29;
                break;
        }
        return id;
    }

    private int getID(int size, int color) {
        int id = 0;
        switch (size) {
            case 5:
                id = color + 22;
                break;
            case 6:
                id = color + 22;
                break;
            default:
                id = 29;
                break;
        }
        return id;
    }

}
