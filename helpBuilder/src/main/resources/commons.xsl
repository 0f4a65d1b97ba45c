<?xml version="1.0" encoding="UTF-8"?>
<!-- What the tree stylesheets share: a toc-element's page id, page file and title. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:help"
                exclude-result-prefixes="h">
    <xsl:function name="h:page-id">
        <xsl:param name="element"/>
        <xsl:sequence select="replace($element/@id, '\.xml$', '')"/>
    </xsl:function>

    <xsl:function name="h:page-file">
        <xsl:param name="element"/>
        <xsl:sequence select="concat(h:page-id($element), '.html')"/>
    </xsl:function>

    <xsl:function name="h:title">
        <xsl:param name="element"/>
        <xsl:sequence select="string(($element/@toc-title, $element/@title, doc($element/@id)/topic/@title)[1])"/>
    </xsl:function>
</xsl:stylesheet>
